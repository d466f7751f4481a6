package net.velrotia.xmall.receiver;

import net.velrotia.xmall.vo.DataSet;

/**
 * Callbacks of a suggestion field: the suggestions for the typed text, and a reset of the picked
 * suggestion when the text changes.
 */
public interface MyAutoCompleteTextViewHelperListener {
    DataSet refreshPostData(String text);

    void resetMarkNum();
}
