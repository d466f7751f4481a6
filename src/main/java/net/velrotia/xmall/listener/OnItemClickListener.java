package net.velrotia.xmall.listener;

/**
 * Receives a single-level selection as one int index.
 */
public interface OnItemClickListener{
    void onitemclick(int region);
}
