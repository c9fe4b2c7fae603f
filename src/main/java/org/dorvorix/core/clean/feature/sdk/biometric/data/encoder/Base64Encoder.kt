/*
 * Encodes bytes to text and decodes them back using Android Base64 in DEFAULT mode, which pads and
 * line-wraps the output.
 */
package org.dorvorix.core.clean.feature.sdk.biometric.data.encoder

import android.util.Base64

internal class Base64Encoder : Encoder {

        /**
         * Standard Base64 never emits - or _, so this separator cannot collide with encoded text.
         */
        override val exclusiveSeparator: String = "-_-"

        override fun encode(data: ByteArray): String {
                return Base64.encodeToString(data, Base64.DEFAULT)
        }

        override fun decode(data: String): ByteArray {
                return Base64.decode(data, Base64.DEFAULT)
        }
}
