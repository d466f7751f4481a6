// Stand-in for the ZXing Android client module's ViewfinderView (com.google.zxing.client.view),
// which no repository serves (LIBRARIES.md 3.9): the scan frame drawn over the camera surface.
package com.google.zxing.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {
    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
