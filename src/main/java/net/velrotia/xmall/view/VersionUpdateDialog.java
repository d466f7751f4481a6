package net.velrotia.xmall.view;

import android.app.Dialog;
import android.content.Context;

/**
 * The update offer shown at start: a dialog with the given theme showing the given layout.
 */
public class VersionUpdateDialog extends Dialog {

    public VersionUpdateDialog(Context context, int theme, int layoutRes) {
        super(context, theme);
        setContentView(layoutRes);
    }
}
