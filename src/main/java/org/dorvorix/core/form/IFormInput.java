package org.dorvorix.core.form;

import android.view.View;

/**
 * An input widget that a {@link Form} can hold as a field.
 *
 * @param <T> type of the value the input holds.
 */
public interface IFormInput<T> {

    T getValue();

    void setValue(T value);

    boolean isReadOnly();

    void setReadOnly(boolean readOnly);

    /**
     * While set, a click on the input goes to this listener instead of starting the input.
     */
    void setGlobalClickListener(View.OnClickListener clickListener);

    void setWidgetErroredState(boolean isErrored);

    /**
     * The name shown to the user in the messages about this input.
     */
    String getWidgetName();

    void startInput();

    void endInput(boolean isNextInputRequested);

    void addInputListener(IFormInputListener<T> listener);

    /**
     * True when the input is made in a dialog (a dropdown, a chooser) rather than typed in place.
     */
    boolean isDialogType();
}
