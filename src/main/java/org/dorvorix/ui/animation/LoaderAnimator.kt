package org.dorvorix.ui.animation

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.Lifecycle
import org.dorvorix.base.extension.hide
import org.dorvorix.base.extension.show

/**
 * Animator for loading state which can show certain views, set them visible
 * after the animation is starting and hide them when the animation is ended.
 * Uses default [ValueAnimator] callback to change views alpha value.
 *
 * @param duration duration of animation
 * @param interpolator animation interpolator
 * @param lifecycle current lifecycle of the view to update views only in started state
 * @param overlay views for animation
 *
 */
class LoaderAnimator(
    duration: Long,
    interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
    val lifecycle: Lifecycle,
    vararg val overlay: View
) : ValueAnimator() {

    private var animatorListener: AnimatorListener? = null

    init {
        setFloatValues(0f, 1f)
        setDuration(duration)
        setInterpolator(interpolator)
        // The cast holds because the values are set to floats above. Alpha runs 0 to 1 on start
        // and 1 to 0 on reverse.
        addUpdateListener {
            val value = it.animatedValue as Float
            updateOverlay { overlay -> overlay.alpha = value }
        }
    }

    override fun start() {
        setupListener(true)
        super.start()
    }

    override fun reverse() {
        setupListener(false)
        super.reverse()
    }

    private fun setupListener(isForward: Boolean) {
        // Only one direction's listener is attached at a time. Without removal, a start after a
        // reverse would still hide the views when it ends.
        animatorListener?.let { removeListener(it) }
        animatorListener = if (isForward) {
            object : AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    // Views are shown as the fade-in begins, while alpha is still near 0.
                    updateOverlay { it.show() }
                }

                override fun onAnimationEnd(animator: Animator) {}

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationRepeat(animator: Animator) {}

            }
        } else {
            object : AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    // Hiding waits for the fade-out to finish so the views stay visible while they
                    // fade.
                    updateOverlay { it.hide() }
                }

                override fun onAnimationStart(animator: Animator) {}

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationRepeat(animator: Animator) {}

            }
        }.also { addListener(it) }
    }

    private fun updateOverlay(block: (View) -> Unit) {
        // Below STARTED, alpha, show and hide are all skipped, so the views keep whatever state
        // they last had.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            overlay.forEach {
                block.invoke(it)
            }
        }
    }
}
