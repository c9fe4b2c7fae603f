/*
 * Checkbox-style MutableState<Boolean> that pairs a string resource label with its checked value.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state

import androidx.annotation.StringRes
import org.dorvorix.core.R

/**
 * Editable and valid by default unless the caller says otherwise.
 */
data class CheckMutableState(@StringRes override val name: Int, override val value: Boolean, override val isReadOnly: Boolean = false, override val isValid: Boolean = true) : MutableState<Boolean> {
    companion object {
        val Empty: CheckMutableState = CheckMutableState(R.string.empty, false)
    }
}
