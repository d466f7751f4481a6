package net.velrotia.xmall.listener;

/**
 * Receives a two-level selection as a pair of ints: region first, then category.
 */
public interface OnDualIndexItemClickListener {
    void onitemclick(int region,int category);
}
