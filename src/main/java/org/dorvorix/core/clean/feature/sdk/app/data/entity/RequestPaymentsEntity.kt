/*
 * Two nullable flags that enable dip transfer and face-to-face money requests.
 */
package org.dorvorix.core.clean.feature.sdk.app.data.entity

data class RequestPaymentsEntity(
    val isDipTransferEnabled: Boolean?,
    val isFaceToFaceEnabled: Boolean?,
)
