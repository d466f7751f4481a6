package net.velrotia.wenda.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The A-Z index bar of the vehicle brand lists; the same bar as the mall's
 * {@link net.velrotia.xmall.view.LetterSideBar} (its OnTouchingLetterChangedListener included).
 */
public class LetterSideBar extends net.velrotia.xmall.view.LetterSideBar {

    public LetterSideBar(Context context) {
        super(context);
    }

    public LetterSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
