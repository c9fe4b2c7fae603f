/*
 * Runs a LoaderAnimator over overlay views, tied to a lifecycle owner. start plays it forward and
 * end reverses it. The isStarted flag stops either call from repeating the same direction. Both
 * calls do nothing until onCreate stores the owner. onDestroy clears the owner, the animator and
 * the flag, so a later onCreate builds a fresh animator.
 */
package org.dorvorix.ui.lifecycle

import android.content.Context
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.dorvorix.ui.animation.LoaderAnimator
import org.dorvorix.ui.extension.context.mediumAnimationTime

class LoaderAnimatorLifecycleObserver(
    private val getContext: () -> Context,
    private val getOverlay: () -> List<View>,
) : DefaultLifecycleObserver {
    /**
     * Set by start and cleared by end or onDestroy, so repeated start calls do not replay the
     * animation.
     */
    private var isStarted: Boolean = false

    private var animator: LoaderAnimator? = null
    private var owner: LifecycleOwner? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        this.owner = owner
    }

    override fun onDestroy(owner: LifecycleOwner) {
        animator = null
        isStarted = false
        this.owner = null
        super.onDestroy(owner)
    }

    fun start() {
        // With no owner there is no lifecycle to hand to the animator, so the call is ignored.
        owner ?: return
        val animator = animator ?: createAnimator()
        if (!isStarted) {
            animator.start()
            isStarted = true
        }
        this.animator = animator
    }

    fun end() {
        owner ?: return
        val animator = animator ?: createAnimator()
        if (isStarted) {
            animator.reverse()
            isStarted = false
        }
        this.animator = animator
    }

    /**
     * Reads the duration and the overlay views at creation time. The owner is non-null here
     * because both callers return early without it.
     */
    private fun createAnimator(): LoaderAnimator {
        val duration =
            getContext().mediumAnimationTime
        return LoaderAnimator(
            duration,
            lifecycle = owner!!.lifecycle,
            overlay = *getOverlay().toTypedArray(),
        )
    }
}
