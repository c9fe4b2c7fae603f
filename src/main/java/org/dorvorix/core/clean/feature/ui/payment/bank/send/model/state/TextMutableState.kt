/*
 * Holds a text value for MutableState<String>, with a string resource id as its name.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state

import org.dorvorix.base.extension.empty
import org.dorvorix.core.R

data class TextMutableState(
    override val name: Int,
    override val value: String,
    override val isReadOnly: Boolean = false,
    override val isValid: Boolean = true
) : MutableState<String> {
    companion object {
        /**
         * By default the field is editable and valid.
         */
        val Empty = TextMutableState(R.string.empty, String.empty())
    }
}
