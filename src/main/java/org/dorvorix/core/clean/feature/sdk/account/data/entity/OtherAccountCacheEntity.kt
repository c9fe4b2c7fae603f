/*
 * Cache form of another account; every field is reassignable and non-null.
 */
package org.dorvorix.core.clean.feature.sdk.account.data.entity

data class OtherAccountCacheEntity (
    var name: String,
    var id: Long,
    var maskedPan: String,
    var type: String
)
