package net.velrotia.xmall.order;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** For the screen tests: finding a shown text in a view tree, and tapping a dialog's button. */
public final class Views {

    private Views() {
    }

    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the button with this text in the dialog shown last. */
    public static void tapInLatestDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView button = findText(d.getWindow().getDecorView(), text);
        if (button == null) throw new AssertionError("no \"" + text + "\" in the dialog");
        button.performClick();
    }
}
