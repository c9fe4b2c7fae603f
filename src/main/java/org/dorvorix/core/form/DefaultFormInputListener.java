/*
 * Form subclasses it for each field and overrides three callbacks, leaving onInputInProgress
 * empty.
 */
package org.dorvorix.core.form;

/**
 * Does nothing; override only the callbacks needed.
 */
public class DefaultFormInputListener<T> implements IFormInputListener<T> {

    @Override
    public void onInputStarted(IFormInput<T> input) {
    }

    @Override
    public void onInputEnded(IFormInput<T> input, boolean isChanged) {
    }

    @Override
    public void onInputInProgress(IFormInput<T> input) {
    }

    @Override
    public boolean onNextInputRequested(IFormInput<T> input) {
        // Declines the request; since FormInputListenerCollection ORs the answers, a default
        // listener never makes the result true.
        return false;
    }
}
