/*
 * A stateless function object that always returns null when invoked.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

private object NullNavGraphOwner : () -> Nothing? {
    override fun invoke(): Nothing? = null
}
