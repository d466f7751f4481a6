package net.velrotia.xmall.listener;

/**
 * Hears a dialog's button as a pair of ints: which button (each dialog says how it numbers them),
 * then the index the dialog was opened for (0 where it has none).
 */
public interface OnDialogButtonClickListener {
    void onitemclick(int button,int index);
}
