package org.dorvorix.core.clean.feature.sdk.biometric.data.encoder

/**
 * Turns bytes into text and back.
 */
interface Encoder {

    /**
     * A text that encode never produces, so it can separate two encoded parts.
     */
    val exclusiveSeparator: String

    fun encode(data: ByteArray): String

    fun decode(data: String): ByteArray
}
