/*
 * Extends ArrayList so that listeners are added and removed with list methods, and passes the
 * stored input to every callback.
 */
package org.dorvorix.core.form;

import java.util.ArrayList;

/**
 * The listeners of one input, notified on its behalf.
 */
public class FormInputListenerCollection<T> extends ArrayList<IFormInputListener<T>> {

    private final IFormInput<T> input;

    public FormInputListenerCollection(IFormInput<T> input) {
        this.input = input;
    }

    public void notifyInputStarted() {
        // Iterates over a copy, so a listener may add or remove listeners during the call without
        // breaking the loop.
        for (IFormInputListener<T> listener : new ArrayList<>(this)) {
            listener.onInputStarted(input);
        }
    }

    public void notifyInputEnded(boolean isChanged) {
        for (IFormInputListener<T> listener : new ArrayList<>(this)) {
            listener.onInputEnded(input, isChanged);
        }
    }

    public void notifyInputInProgress() {
        for (IFormInputListener<T> listener : new ArrayList<>(this)) {
            listener.onInputInProgress(input);
        }
    }

    /**
     * Every listener is called; true when one of them took the request.
     */
    public boolean notifyNextInputRequested() {
        boolean result = false;
        for (IFormInputListener<T> listener : new ArrayList<>(this)) {
            // Using |= rather than || keeps calling the remaining listeners after one returns
            // true.
            result |= listener.onNextInputRequested(input);
        }
        return result;
    }
}
