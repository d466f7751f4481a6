// Stand-in for SlideDateTimePicker's listener (com.github.jjobes.slidedatetimepicker), which no
// repository serves (LIBRARIES.md 3.3).
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

public abstract class SlideDateTimeListener {
    /** The user picked a date and time. */
    public abstract void onDateTimeSet(Date date);

    /** The user closed the picker without picking. */
    public void onDateTimeCancel() {
    }
}
