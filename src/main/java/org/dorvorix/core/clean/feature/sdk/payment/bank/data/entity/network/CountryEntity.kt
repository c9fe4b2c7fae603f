/*
 * Holds a country's id, two codes and name, each possibly null.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network

class CountryEntity(
    val id: Long?,
    val code: String?,
    val code3: String?,
    val name: String?,
)
