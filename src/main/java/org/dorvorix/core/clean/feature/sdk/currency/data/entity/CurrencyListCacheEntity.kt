/*
 * Wraps a non-null list of non-null currency records.
 */
package org.dorvorix.core.clean.feature.sdk.currency.data.entity

data class CurrencyListCacheEntity(val currencies: List<CurrencyCacheEntity>)
