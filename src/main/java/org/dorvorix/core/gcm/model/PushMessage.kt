package org.dorvorix.core.gcm.model

/**
 * One push as PushListenerService received it; any field the push lacks is null.
 */
data class PushMessage(
    val id: String?,
    val notificationDetailsRef: String?,
    val type: String?,
    val mainPhone: String?,
    val lastLogin: String?,
    val alert: String?,
    val verifyCode: String?
)
