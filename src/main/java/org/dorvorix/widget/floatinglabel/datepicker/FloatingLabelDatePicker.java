/*
 * Shows a date in a floating-label field and lets the user pick it in a DatePickerDialog. A tap
 * reaches startInput. When the field is read-only, startInput only forwards the tap to the global
 * click listener. Otherwise it notifies the input listeners that input started and opens the
 * dialog on the current date. The dialog's callback builds a midnight date and passes it through
 * setSelectedValue. That method keeps the field, its text, the label and the listeners in step.
 */
package org.dorvorix.widget.floatinglabel.datepicker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import org.dorvorix.core.R;
import org.dorvorix.widget.floatinglabel.FloatingLabelWidgetBase;

/**
 * A floating-label date: a tap opens a date picker dialog.
 */
public class FloatingLabelDatePicker extends FloatingLabelWidgetBase<Date, TextView> {

    /**
     * Null means no date is chosen, and the label is then anchored.
     */
    private Date selectedDate;

    public FloatingLabelDatePicker(Context context) {
        super(context);
    }

    public FloatingLabelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingLabelDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getDefaultLayoutId() {
        return R.layout.flw_widget_floating_label_textview;
    }

    @Override
    public Date getValue() {
        return selectedDate;
    }

    @Override
    public void setValue(Date date) {
        setSelectedValue(date, true);
    }

    /**
     * @param triggerInputListeners whether the input listeners learn that the input ended.
     */
    public void setSelectedValue(Date date, boolean triggerInputListeners) {
        // Two nulls, or two equal instants, count as unchanged, so picking the same day again ends
        // input with false.
        boolean isChanged = date == null ? selectedDate != null : !date.equals(selectedDate);
        selectedDate = date;
        // Uses the default locale's default date style; clearing the date clears the text.
        getInputWidget().setText(date == null ? null : DateFormat.getDateInstance().format(date));
        setLabelAnchored(date == null);
        if (triggerInputListeners) {
            getInputListeners().notifyInputEnded(isChanged);
        }
    }

    @Override
    public void startInput() {
        if (isReadOnly()) {
            if (getGlobalOnClickListener() != null) {
                getGlobalOnClickListener().onClick(getInputWidget());
            }
            return;
        }
        getInputListeners().notifyInputStarted();
        // With no date set, the dialog opens on today.
        Calendar calendar = Calendar.getInstance();
        if (selectedDate != null) {
            calendar.setTime(selectedDate);
        }
        new DatePickerDialog(getContext(), (view, year, month, dayOfMonth) -> {
            Calendar chosen = Calendar.getInstance();
            // Clearing drops the current time of day, so each picked day maps to one instant and
            // equals() can match a repeat pick.
            chosen.clear();
            chosen.set(year, month, dayOfMonth);
            setSelectedValue(chosen.getTime(), true);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void endInput(boolean isNextInputRequested) {
        // The value itself ends input through setSelectedValue, so this method only passes on a
        // request for the next field.
        if (isNextInputRequested) {
            getInputListeners().notifyNextInputRequested();
        }
    }

    @Override
    public boolean isDialogType() {
        return true;
    }

    @Override
    protected Parcelable saveInputWidgetInstanceState() {
        return getInputWidget().onSaveInstanceState();
    }

    @Override
    protected void restoreInputWidgetState(Parcelable parcelable) {
        getInputWidget().onRestoreInstanceState(parcelable);
    }
}
