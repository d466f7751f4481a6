/*
 * Wraps an ArrayList of strings created in the constructor, with append, bounded read, size and
 * clear.
 */
package net.velrotia.xmall.vo;

import java.util.ArrayList;

public class DataSet {
    private ArrayList<String> mDataSet = null;

    public DataSet() {
        mDataSet = new ArrayList<String>();
    }

    public void addData(String data) {
        mDataSet.add(data);
    }

    /**
     * Returns null past the end instead of throwing, but a negative index still throws
     * IndexOutOfBoundsException, and a stored null also reads as null.
     */
    public String getIndexData(int index) {
        return index < mDataSet.size() ? mDataSet.get(index) : null;
    }

    public int size() {
        return mDataSet.size();
    }

    public void clear() {
        mDataSet.clear();
    }
}
