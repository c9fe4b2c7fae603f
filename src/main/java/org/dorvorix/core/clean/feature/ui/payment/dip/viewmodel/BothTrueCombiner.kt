/*
 * Returns true only when both booleans are true; the continuation parameter is accepted and never
 * read.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function3

internal class BothTrueCombiner : Function3<Boolean, Boolean, Continuation<Boolean>, Boolean> {
    override fun invoke(a: Boolean, b: Boolean, continuation: Continuation<Boolean>) =
        a && b
}
