/*
 * A plain single-choice ListView: a row tap or setSelection records the position that
 * getCurrentPosition returns, while skin and wheel size are only stored and change nothing that is
 * drawn.
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

/**
 * Stand-in for com.wx.wheelview's WheelView (not served): a list of choices; tapping a row (or
 * setSelection) makes it the current one, which getCurrentPosition reports.
 */
public class WheelView<T> extends ListView {

    public enum Skin {
        Common, Holo, None
    }

    private BaseWheelAdapter<T> wheelAdapter;
    private Skin skin = Skin.None;
    private int wheelSize = 3;
    private int currentPosition;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelection(position);
            }
        });
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        wheelAdapter = adapter;
        setAdapter(adapter);
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
    }

    public void setWheelData(List<T> list) {
        wheelAdapter.setData(list);
    }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
    }

    @Override
    public void setSelection(int position) {
        currentPosition = position;
        setItemChecked(position, true);
        super.setSelection(position);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}
