/*
 * Shows one image loaded from a URL, with a caption underneath. The caller supplies both values in
 * a MapBean through setData. onActivityCreated reads them from there, loads the image with the
 * application's default display options and sets the caption. The URL and caption are written to
 * the saved instance state and read back in onCreate. A recreated fragment therefore shows the
 * same content even though setData is not called again.
 */
package net.velrotia.xmall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bean.MapBean;

public class ImageViewFragment extends Fragment {
    private static final String TAG = ImageViewFragment.class.getSimpleName();
    /**
     * Holds the inflated layout so onActivityCreated can look up the image and title views inside
     * it.
     */
    private View view;
    private MapBean data;
    private String url;
    private String desc;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the values written by onSaveInstanceState; on a first creation they stay null
        // until setData supplies them.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
            desc = savedInstanceState.getString("desc");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_image, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        ImageView imageView = (ImageView) view.findViewById(R.id.frag_image_view);
        TextView textView = (TextView) view.findViewById(R.id.frag_image_title);
        // Values from setData take precedence over the ones restored from saved state.
        if (data != null) {
            url = data.getString("url");
            desc = data.getString("desc");
        }
        // Uses the shared ImageLoader singleton with XmallApplication.defaultOptions, so display
        // settings match those used elsewhere in the application.
        ImageLoader.getInstance().displayImage(url, imageView, XmallApplication.defaultOptions);
        textView.setText(desc);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match the ones read in onCreate.
        outState.putString("url", url);
        outState.putString("desc", desc);
    }

    /**
     * Must be called before onActivityCreated on first creation. The url and desc read from it are
     * kept in the saved instance state, not in the arguments.
     */
    public void setData(MapBean data) {
        this.data = data;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    private class ViewHolder {
        ImageView imageView;
        TextView textView;
    }
}
