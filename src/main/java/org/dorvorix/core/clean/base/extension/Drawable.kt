/*
 * Suspends, checking every delay ms, until the GIF finishes or fallback ms pass; with defaults
 * that is at most about 1.6 s.
 */
package org.dorvorix.core.clean.base.extension

import android.os.SystemClock
import pl.droidsonroids.gif.GifDrawable

suspend fun GifDrawable.waitForCompletion(delay: Long = 200L, fallback: Long = 1500L) {

    val start = SystemClock.elapsedRealtime()

    while (!this.isAnimationCompleted && SystemClock.elapsedRealtime() - start < fallback) {
        kotlinx.coroutines.delay(delay)
    }
}
