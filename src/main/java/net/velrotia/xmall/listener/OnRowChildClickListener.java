package net.velrotia.xmall.listener;

/**
 * Hears a tap on something inside a list row as a pair of ints: the row's position, then which
 * thing in the row was tapped (each adapter says what its numbers mean).
 */
public interface OnRowChildClickListener {
    void onitemclick(int position,int child);
}
