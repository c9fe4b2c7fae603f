/*
 * Wraps the nullable status of a send outcome, with EMPTY as its all-null instance.
 */
package org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity

data class SendFaceToFaceResultEntity(
    val status: String?,
) {
    companion object {
        val EMPTY = SendFaceToFaceResultEntity(null)
    }
}
