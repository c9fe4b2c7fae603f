package org.dorvorix.core.form.validator;

public interface IFormValidator<T> {

    boolean validate(T value);

    /**
     * String resource of the message shown when {@link #validate} fails.
     */
    int getErrorMessage();
}
