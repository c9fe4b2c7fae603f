/*
 * A single shared supplier that returns null, usable wherever an optional supplier value is
 * expected.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.fragment

object NullProvider : () -> Nothing? {
    override fun invoke(): Nothing? {
        return null
    }
}
