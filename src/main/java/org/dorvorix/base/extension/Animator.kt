/*
 * Builds, but does not start, a ValueAnimator that runs from 0 to 1, or from 1 to 0 when isForward
 * is false, and passes each animated fraction to updateListener; the caller must call start().
 */
package org.dorvorix.base.extension

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator

fun valueAnimator(
    isForward: Boolean = true,
    duration: Long,
    interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
    updateListener: (Float) -> Unit,
): ValueAnimator {
    val valueAnimator: ValueAnimator = if (isForward) ValueAnimator.ofFloat(0f, 1f) else ValueAnimator.ofFloat(1f, 0f)
    valueAnimator.addUpdateListener { animation -> updateListener(animation.animatedValue as Float) }
    valueAnimator.duration = duration
    valueAnimator.interpolator = interpolator
    return valueAnimator
}
