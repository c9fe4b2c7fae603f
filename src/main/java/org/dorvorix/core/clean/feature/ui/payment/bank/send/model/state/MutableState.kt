/*
 * Field contract: Int name, typed value, read-only and validity flags.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state

interface MutableState<out T> {
    val name: Int
    val value: T
    val isReadOnly: Boolean
    val isValid: Boolean
}
