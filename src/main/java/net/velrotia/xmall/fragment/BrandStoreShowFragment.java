package net.velrotia.xmall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.velrotia.xmall.R;

/**
 * 运营模式 tab of the brand mall: how the brand stores work (text only).
 */
public class BrandStoreShowFragment extends Fragment {

    public static BrandStoreShowFragment newInstance() {
        return new BrandStoreShowFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_brand_store_show, container, false);
    }
}
