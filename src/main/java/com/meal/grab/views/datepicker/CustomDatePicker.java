/*
 * Builds, in code, a bottom dialog with five NumberPicker wheels for year, month, day, hour and
 * minute and reports the chosen instant through a callback. show places the wheels on a given
 * date, then updateRanges narrows each wheel in turn so that only instants between begin and end
 * can be chosen; value changes on the first four wheels rerun it. Confirm dismisses and passes the
 * selected milliseconds, cancel only dismisses. setCanShowPreciseTime applies at the next show,
 * setScrollLoop at the next narrowing.
 */
package com.meal.grab.views.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A bottom dialog picking a date (and, with precise time, hour and minute) between a begin and an end instant.
 */
public class CustomDatePicker {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final Callback mCallback;
    private final Calendar mBegin = Calendar.getInstance();
    private final Calendar mEnd = Calendar.getInstance();
    private final Dialog mDialog;
    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;
    private final NumberPicker mHour;
    private final NumberPicker mMinute;
    private boolean mCanShowPreciseTime = true;
    private boolean mScrollLoop = true;

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mCallback = callback;
        // Taking min and max makes the range valid whatever order the two timestamps come in.
        mBegin.setTimeInMillis(Math.min(beginTimestamp, endTimestamp));
        mEnd.setTimeInMillis(Math.max(beginTimestamp, endTimestamp));
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        int padding = (int) (15 * density);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextColor(Color.parseColor("#909090"));
        cancel.setPadding(padding, padding, padding, padding);
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setTextColor(Color.parseColor("#4359FF"));
        confirm.setPadding(padding, padding, padding, padding);
        bar.addView(cancel);
        // A zero-width spacer with weight 1 takes the free space, pushing confirm to the right end
        // of the bar.
        bar.addView(new android.view.View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        mYear = addPicker(context, pickers);
        mMonth = addPicker(context, pickers);
        mDay = addPicker(context, pickers);
        mHour = addPicker(context, pickers);
        mMinute = addPicker(context, pickers);
        root.addView(pickers);

        // Minute gets no listener since no other wheel's range depends on it.
        NumberPicker.OnValueChangeListener onChange = (picker, oldVal, newVal) -> updateRanges();
        mYear.setOnValueChangedListener(onChange);
        mMonth.setOnValueChangedListener(onChange);
        mDay.setOnValueChangedListener(onChange);
        mHour.setOnValueChangedListener(onChange);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanShowAnim(true);

        cancel.setOnClickListener(v -> mDialog.dismiss());
        confirm.setOnClickListener(v -> {
            mDialog.dismiss();
            mCallback.onTimeSelected(selectedMillis());
        });
    }

    private static NumberPicker addPicker(Context context, LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        // Blocks focus on the wheel's inner text field, so values are chosen by scrolling rather
        // than typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
    }

    /**
     * Whether hour and minute can be picked too.
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mCanShowPreciseTime = canShowPreciseTime;
    }

    /**
     * Whether the wheels wrap around at their ends.
     */
    public void setScrollLoop(boolean scrollLoop) {
        mScrollLoop = scrollLoop;
    }

    public void setCanShowAnim(boolean canShowAnim) {
        Window window = mDialog.getWindow();
        if (window != null) {
            // Animation_InputMethod is the platform's input-method window animation; 0 turns
            // window animation off.
            window.setWindowAnimations(canShowAnim ? android.R.style.Animation_InputMethod : 0);
        }
    }

    /**
     * Opens on the given date string (DateFormatUtils format; kept within the range).
     */
    public void show(String dateStr) {
        long millis = DateFormatUtils.str2Long(dateStr, mCanShowPreciseTime);
        // A string in the other format is tried next; one that fails both gives 0, which the clamp
        // below turns into the begin instant for any range starting after the epoch.
        if (millis == 0) {
            millis = DateFormatUtils.str2Long(dateStr, !mCanShowPreciseTime);
        }
        millis = Math.max(mBegin.getTimeInMillis(), Math.min(millis, mEnd.getTimeInMillis()));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        mHour.setVisibility(mCanShowPreciseTime ? android.view.View.VISIBLE : android.view.View.GONE);
        mMinute.setVisibility(mCanShowPreciseTime ? android.view.View.VISIBLE : android.view.View.GONE);
        mYear.setMinValue(mBegin.get(Calendar.YEAR));
        mYear.setMaxValue(mEnd.get(Calendar.YEAR));
        mYear.setValue(c.get(Calendar.YEAR));
        // Month, day, hour and minute first get their full ranges and the date's values, and
        // updateRanges then narrows them.
        setRange(mMonth, 1, 12, c.get(Calendar.MONTH) + 1);
        setRange(mDay, 1, 31, c.get(Calendar.DAY_OF_MONTH));
        setRange(mHour, 0, 23, c.get(Calendar.HOUR_OF_DAY));
        setRange(mMinute, 0, 59, c.get(Calendar.MINUTE));
        updateRanges();
        mDialog.show();
    }

    private static void setRange(NumberPicker picker, int min, int max, int value) {
        // The minimum is lowered first so it is never above the maximum at any step: going from
        // 5..12 to 1..3 sets min 1, max 3, min 1; from 1..3 to 10..12 keeps min 1, sets max 12,
        // then min 10.
        picker.setMinValue(Math.min(picker.getMinValue(), min));
        picker.setMaxValue(max);
        picker.setMinValue(min);
        picker.setValue(Math.max(min, Math.min(value, max)));
    }

    /**
     * Narrows month, day, hour and minute to what the chosen year (month, day, hour) allows within the range.
     */
    private void updateRanges() {
        int year = mYear.getValue();
        // atBegin and atEnd stay true only while every wheel so far equals the begin or end
        // instant; only then is the next wheel limited.
        boolean atBegin = year == mBegin.get(Calendar.YEAR);
        boolean atEnd = year == mEnd.get(Calendar.YEAR);
        setRange(mMonth, atBegin ? mBegin.get(Calendar.MONTH) + 1 : 1, atEnd ? mEnd.get(Calendar.MONTH) + 1 : 12, mMonth.getValue());

        // With begin on the 15th of month 3 at 10:30, choosing the begin year allows months 3..12;
        // month 3 then allows days 15..31, day 15 hours 10..23, and hour 10 minutes 30..59.
        atBegin &= mMonth.getValue() == mBegin.get(Calendar.MONTH) + 1;
        atEnd &= mMonth.getValue() == mEnd.get(Calendar.MONTH) + 1;
        Calendar month = Calendar.getInstance();
        // Cleared and set to the first of the chosen month, so getActualMaximum gives that month's
        // length, such as 28 or 29 for month 2 depending on the year.
        month.clear();
        month.set(year, mMonth.getValue() - 1, 1);
        setRange(mDay, atBegin ? mBegin.get(Calendar.DAY_OF_MONTH) : 1,
                atEnd ? mEnd.get(Calendar.DAY_OF_MONTH) : month.getActualMaximum(Calendar.DAY_OF_MONTH), mDay.getValue());

        atBegin &= mDay.getValue() == mBegin.get(Calendar.DAY_OF_MONTH);
        atEnd &= mDay.getValue() == mEnd.get(Calendar.DAY_OF_MONTH);
        setRange(mHour, atBegin ? mBegin.get(Calendar.HOUR_OF_DAY) : 0, atEnd ? mEnd.get(Calendar.HOUR_OF_DAY) : 23, mHour.getValue());

        atBegin &= mHour.getValue() == mBegin.get(Calendar.HOUR_OF_DAY);
        atEnd &= mHour.getValue() == mEnd.get(Calendar.HOUR_OF_DAY);
        setRange(mMinute, atBegin ? mBegin.get(Calendar.MINUTE) : 0, atEnd ? mEnd.get(Calendar.MINUTE) : 59, mMinute.getValue());

        for (NumberPicker picker : new NumberPicker[]{mYear, mMonth, mDay, mHour, mMinute}) {
            // Wrap is reapplied on each narrowing, so a setScrollLoop change shows at the next
            // show or value change.
            picker.setWrapSelectorWheel(mScrollLoop);
        }
    }

    private long selectedMillis() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, and without precise time the hour and minute
        // too, so the result is that day's midnight in the default time zone.
        c.clear();
        if (mCanShowPreciseTime) {
            c.set(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue(), mHour.getValue(), mMinute.getValue());
        } else {
            c.set(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue());
        }
        return c.getTimeInMillis();
    }
}
