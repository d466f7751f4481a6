/*
 * Connects the activity's layout views to its fields and click handlers, and clears those fields
 * again on unbind. For each id, bind looks the view up through the finder, which reports a missing
 * required view using the given description, and casts it into the matching target field.
 * Clickable ids also get a debouncing listener that forwards to the target's one onClick method.
 * unbind nulls each field that bind set, so the activity stops holding the views.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.zxing.client.view.ViewfinderView;

import net.velrotia.xmall.R;

public class PartOutStorageOtherActivity$$ViewBinder<T extends net.velrotia.xmall.ui.cloud.partdepot.PartOutStorageOtherActivity>
        implements butterknife.ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // The description names both the field and the method, so an error for a missing addLayout
        // view points at both uses of this id.
        view = finder.findRequiredView(source, R.id.addLayout, "field 'addLayout' and method 'onClick'");
        target.addLayout =
                finder.castView(view, R.id.addLayout, "field 'addLayout'");
        // DebouncingOnClickListener suppresses repeated clicks that arrive in a quick burst, so a
        // double tap reaches onClick once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                // Every clickable view forwards to the same target.onClick, which switches on
                // v.getId(), so each id wired here needs a matching case there to have any effect.
                target.onClick(v);
            }
        });

        target.partTotalNumText =
                finder.castView(finder.findRequiredView(source, R.id.partTotalNumText, "field 'partTotalNumText'"), R.id.partTotalNumText, "field 'partTotalNumText'");

        target.partListLayout =
                finder.castView(finder.findRequiredView(source, R.id.partListLayout, "field 'partListLayout'"), R.id.partListLayout, "field 'partListLayout'");

        target.svCameraScan =
                finder.castView(finder.findRequiredView(source, R.id.svCameraScan, "field 'svCameraScan'"), R.id.svCameraScan, "field 'svCameraScan'");

        target.vfvCameraScan =
                finder.castView(finder.findRequiredView(source, R.id.vfvCameraScan, "field 'vfvCameraScan'"), R.id.vfvCameraScan, "field 'vfvCameraScan'");

        target.scanLayout =
                finder.castView(finder.findRequiredView(source, R.id.scanLayout, "field 'scanLayout'"), R.id.scanLayout, "field 'scanLayout'");

        // The pattern is the same as for addLayout: one lookup serves both the field assignment
        // and the listener, and its description names both uses.
        view = finder.findRequiredView(source, R.id.imgEidtInputImg, "field 'imgEidtInputImg' and method 'onClick'");
        target.imgEidtInputImg =
                finder.castView(view, R.id.imgEidtInputImg, "field 'imgEidtInputImg'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });

        target.inputLayout =
                finder.castView(finder.findRequiredView(source, R.id.inputLayout, "field 'inputLayout'"), R.id.inputLayout, "field 'inputLayout'");

        view = finder.findRequiredView(source, R.id.imgScanImg, "field 'imgScanImg' and method 'onClick'");
        target.imgScanImg =
                finder.castView(view, R.id.imgScanImg, "field 'imgScanImg'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.searchBtn, "field 'searchBtn' and method 'onClick'");
        target.searchBtn =
                finder.castView(view, R.id.searchBtn, "field 'searchBtn'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });

        target.searchEdit =
                finder.castView(finder.findRequiredView(source, R.id.searchEdit, "field 'searchEdit'"), R.id.searchEdit, "field 'searchEdit'");

        view = finder.findRequiredView(source, R.id.customerLayout, "field 'customerLayout' and method 'onClick'");
        target.customerLayout =
                finder.castView(view, R.id.customerLayout, "field 'customerLayout'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });

        target.customerText =
                finder.castView(finder.findRequiredView(source, R.id.customerText, "field 'customerText'"), R.id.customerText, "field 'customerText'");

        target.selectCustomImg =
                finder.castView(finder.findRequiredView(source, R.id.selectCustomImg, "field 'selectCustomImg'"), R.id.selectCustomImg, "field 'selectCustomImg'");

        target.outStorageTypeText =
                finder.castView(finder.findRequiredView(source, R.id.outStorageTypeText, "field 'outStorageTypeText'"), R.id.outStorageTypeText, "field 'outStorageTypeText'");

        view = finder.findRequiredView(source, R.id.outStorageTypeLayout, "field 'outStorageTypeLayout' and method 'onClick'");
        target.outStorageTypeLayout =
                finder.castView(view, R.id.outStorageTypeLayout, "field 'outStorageTypeLayout'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
        target.backBtn =
                finder.castView(view, R.id.backBtn, "field 'backBtn'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });

        // submitText is looked up only to attach its listener; the activity declares no field for
        // it, so unbind has nothing to reset for this view.
        view = finder.findRequiredView(source, R.id.submitText, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls exactly the seventeen fields assigned in bind; the click listeners stay attached to
     * the views, and only the activity's references are dropped.
     */
    @Override
    public void unbind(T target)
    {
        target.addLayout = null;
        target.partTotalNumText = null;
        target.partListLayout = null;
        target.svCameraScan = null;
        target.vfvCameraScan = null;
        target.scanLayout = null;
        target.imgEidtInputImg = null;
        target.inputLayout = null;
        target.imgScanImg = null;
        target.searchBtn = null;
        target.searchEdit = null;
        target.customerLayout = null;
        target.customerText = null;
        target.selectCustomImg = null;
        target.outStorageTypeText = null;
        target.outStorageTypeLayout = null;
        target.backBtn = null;
    }
}
