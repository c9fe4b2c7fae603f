/*
 * Immutable payee row data: id, full name, nickname, loading flag.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.model

data class PayeeItem(val id: Long, val fullName: String, val nickname: String, val isLoading: Boolean)
