/*
 * Inflates the loading layout and forces its root visible, so the animation shows whatever
 * visibility the layout itself declares. It holds no state and makes no requests.
 */
package net.velrotia.xmall.ui.cloud.customermanager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.velrotia.xmall.R;

/**
 * 用于显示加载中动画的fragment
 */
public class LoadingFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_loading, container, false);
        rootView.setVisibility(View.VISIBLE);
        return rootView;
    }
}
