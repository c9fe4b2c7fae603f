package org.dorvorix.core.clean.feature.ui.payment.bank.send.validation

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.ValidationError
import org.dorvorix.core.form.validator.IFormValidator

/**
 * Runs the validators in order on a value taken from the state
 * and reports the first one that fails.
 */
class Field<State, T>(
    private val labelProvider: State.() -> Int,
    private val property: State.() -> T,
    private vararg val validators: IFormValidator<T>

) {
    /**
     * Validators run in declaration order and stop at the first failure, so only one error is
     * reported per field. Null means every validator passed, or none were given.
     */
    fun validate(state: State): ValidationError? {
        validators.forEach { validator ->
            if (!validator.validate(property(state))) {
                return ValidationError(labelProvider(state), validator.errorMessage)
            }
        }

        return null
    }
}
