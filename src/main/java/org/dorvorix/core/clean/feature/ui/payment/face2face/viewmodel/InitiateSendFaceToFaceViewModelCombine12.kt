/*
 * Combines two Boolean flags with a logical AND, so the result is true only when both inputs are
 * true.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

internal class InitiateSendFaceToFaceViewModelCombine12 : suspend (Boolean, Boolean) -> Boolean {
    override suspend operator fun invoke(p1: Boolean, p2: Boolean): Boolean = (p1) && (p2)
}
