package org.dorvorix.core.gcm.model

/**
 * The type of a received push, e.g. "trnconfirm".
 */
data class PushMessageType(val value: String)
