package net.velrotia.xmall.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Entry field for a 17-character VIN: capital letters and digits, at most 17.
 */
public class PwdEditText extends EditText {
    public static final int VIN_LENGTH = 17;

    public PwdEditText(Context context) {
        this(context, null);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(VIN_LENGTH)});
    }

    /** The VIN typed so far. */
    public String getVin() {
        return getText().toString();
    }
}
