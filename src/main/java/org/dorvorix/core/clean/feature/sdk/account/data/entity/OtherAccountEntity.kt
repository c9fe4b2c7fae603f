/*
 * Another account's fields, each nullable and null by default, so any may be omitted.
 */
package org.dorvorix.core.clean.feature.sdk.account.data.entity

data class OtherAccountEntity (
    var accountName: String? = null,
    var accountId: Long? = null,
    var maskedPan: String? = null,
    var subtype: String? = null
)
