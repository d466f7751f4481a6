// Stand-in for SlideDateTimePicker (com.github.jjobes.slidedatetimepicker), which no repository
// serves (LIBRARIES.md 3.3): a dialog with a date picker and a time picker; OK reports the chosen
// moment (kept within the min/max dates) to the listener, Cancel reports the cancel.
package com.github.jjobes.slidedatetimepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class SlideDateTimePicker {
    public static final String TAG = "tagSlideDateTimeDialogFragment";

    private final FragmentManager fragmentManager;
    private SlideDateTimeListener listener;
    private Date initialDate;
    private Date minDate;
    private Date maxDate;
    private boolean is24HourTime;
    /**
     * This stub stores the value but never reads it; the library uses it to colour the indicator
     * under its sliding date and time tabs.
     */
    private int indicatorColor;

    private SlideDateTimePicker(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }


    /** Shows the picker; the answer goes to the listener. */
    public void show() {
        // Unlike the library, whose show() throws NullPointerException when no listener is set,
        // this stub shows the picker anyway and drops the answer.
        PickerDialogFragment fragment = new PickerDialogFragment();
        fragment.picker = this;
        fragment.show(fragmentManager, TAG);
    }

    Date clamp(Date date) {
        if (minDate != null && date.before(minDate)) {
            return minDate;
        }
        if (maxDate != null && date.after(maxDate)) {
            return maxDate;
        }
        return date;
    }

    public static class Builder {
        private final SlideDateTimePicker picker;

        public Builder(FragmentManager fragmentManager) {
            picker = new SlideDateTimePicker(fragmentManager);
        }

        public Builder setListener(SlideDateTimeListener listener) {
            picker.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            picker.initialDate = initialDate;
            return this;
        }

        public Builder setMinDate(Date minDate) {
            picker.minDate = minDate;
            return this;
        }

        public Builder setMaxDate(Date maxDate) {
            picker.maxDate = maxDate;
            return this;
        }

        public Builder setIs24HourTime(boolean is24HourTime) {
            picker.is24HourTime = is24HourTime;
            return this;
        }

        public Builder setIndicatorColor(int indicatorColor) {
            picker.indicatorColor = indicatorColor;
            return this;
        }

        public SlideDateTimePicker build() {
            return picker;
        }
    }

    /** The dialog shown by show(). */
    public static class PickerDialogFragment extends DialogFragment {
        SlideDateTimePicker picker;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar calendar = Calendar.getInstance();
            if (picker.initialDate != null) {
                calendar.setTime(picker.initialDate);
            }
            LinearLayout layout = new LinearLayout(getActivity());
            layout.setOrientation(LinearLayout.VERTICAL);
            final DatePicker datePicker = new DatePicker(getActivity());
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
            if (picker.minDate != null) {
                datePicker.setMinDate(picker.minDate.getTime());
            }
            if (picker.maxDate != null) {
                datePicker.setMaxDate(picker.maxDate.getTime());
            }
            final TimePicker timePicker = new TimePicker(getActivity());
            // Without a setIs24HourTime call this stub shows a 12-hour clock, whereas the library
            // then follows the device's 24-hour setting.
            timePicker.setIs24HourView(picker.is24HourTime);
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            layout.addView(datePicker);
            layout.addView(timePicker);
            // the two pickers are taller than a phone: they scroll, so OK and Cancel stay on screen
            android.widget.ScrollView scroll = new android.widget.ScrollView(getActivity());
            scroll.addView(layout);
            return new AlertDialog.Builder(getActivity())
                    .setView(scroll)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Calendar chosen = Calendar.getInstance();
                            chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                    timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                            if (picker.listener != null) {
                                picker.listener.onDateTimeSet(picker.clamp(chosen.getTime()));
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (picker.listener != null) {
                                picker.listener.onDateTimeCancel();
                            }
                        }
                    })
                    .create();
        }
    }
}
