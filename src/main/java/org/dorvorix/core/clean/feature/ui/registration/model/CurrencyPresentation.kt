/*
 * Currency data: ID, code and display symbol, compared by value.
 */
package org.dorvorix.core.clean.feature.ui.registration.model

data class CurrencyPresentation(val id: Long, val code: String, val symbol: String)
