/*
 * Pairs an input with its mandatory flag, its validate-on-end flag and its validators, and turns
 * the current value into an error code for Form.
 */
package org.dorvorix.core.form;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import org.dorvorix.core.form.validator.IFormValidator;

/**
 * One input of a {@link Form} with its validators.
 */
public class FormField<T> {

    private final IFormInput<T> input;
    private final boolean isMandatory;
    private final boolean isValidatedOnInputEnd;
    private final List<IFormValidator<T>> validators;

    public FormField(IFormInput<T> input, boolean isMandatory, boolean isValidatedOnInputEnd, IFormValidator<T>[] validators) {
        this.input = input;
        this.isMandatory = isMandatory;
        this.isValidatedOnInputEnd = isValidatedOnInputEnd;
        // The list is a fixed-size view of the varargs array, returned as it is by getValidators.
        this.validators = Arrays.asList(validators);
    }

    public IFormInput<T> getInput() {
        return input;
    }

    public boolean isMandatory() {
        return isMandatory;
    }

    public boolean isValidatedOnInputEnd() {
        return isValidatedOnInputEnd;
    }

    public List<IFormValidator<T>> getValidators() {
        return validators;
    }

    public boolean isEmpty() {
        T value = input.getValue();
        // Only null or an empty CharSequence counts as empty; text made of spaces is not empty,
        // and a non-text value is empty only when null.
        return value == null || (value instanceof CharSequence && TextUtils.isEmpty((CharSequence) value));
    }

    /**
     * Null when the value passes: an empty optional field passes without its validators. Otherwise
     * the string resource of the first failure.
     */
    public Integer validate() {
        if (isEmpty()) {
            // 0 marks an empty mandatory field, and Form shows its mandatory-field message for it.
            return isMandatory ? 0 : null;
        }
        // Validators run in the order given, and the first failure wins.
        for (IFormValidator<T> validator : validators) {
            if (!validator.validate(input.getValue())) {
                return validator.getErrorMessage();
            }
        }
        return null;
    }
}
