/*
 * Writes a TextMutableState into a FloatingLabelEditText: the value only if it differs, the error
 * flag as the inverse of isValid, and the label.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.view

import org.dorvorix.base.extension.not
import org.dorvorix.core.clean.base.extension.setValueIfChanged
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.TextMutableState
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText

fun FloatingLabelEditText.setState(state: TextMutableState) {
    setValueIfChanged(state.value)
    setWidgetErroredState(!state.isValid)
    setLabelText(state.name)
}
