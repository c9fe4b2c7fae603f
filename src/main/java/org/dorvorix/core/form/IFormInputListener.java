package org.dorvorix.core.form;

public interface IFormInputListener<T> {

    void onInputStarted(IFormInput<T> input);

    /**
     * @param isChanged whether the value changed during this input.
     */
    void onInputEnded(IFormInput<T> input, boolean isChanged);

    void onInputInProgress(IFormInput<T> input);

    /**
     * @return true when the listener took the request, which consumes the editor action.
     */
    boolean onNextInputRequested(IFormInput<T> input);
}
