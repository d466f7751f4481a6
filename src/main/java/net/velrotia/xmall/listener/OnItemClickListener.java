package net.velrotia.xmall.listener;

/**
 * Hears a list row by its position.
 */
public interface OnItemClickListener{
    void onitemclick(int position);
}
