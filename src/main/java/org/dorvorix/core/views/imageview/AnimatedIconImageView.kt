/*
 * An image view that toggles an icon between two animated vector drawables, one for each
 * direction, both read from XML attributes. Each click runs play, which starts the animation for
 * the current state and calls the matching listener. isInTheEnd flips only when a drawable's end
 * callback fires, so it tracks the last finished animation rather than the last click.
 */
package org.dorvorix.core.views.imageview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import org.dorvorix.core.R

class AnimatedIconImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The end callback marks the icon as being in its end state, so the next play runs backward.
     */
    private var startToEnd: AnimatedVectorDrawableCompat? = null
        set(startToEnd) {
            field = startToEnd
            startToEnd?.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable?) {
                    isInTheEnd = true
                }
            })
            invalidate()
        }

    private var endToStart: AnimatedVectorDrawableCompat? = null
        set(endToStart) {
            field = endToStart
            endToStart?.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable?) {
                    isInTheEnd = false
                }
            })
            invalidate()
        }

    var playForwardListener: (View) -> Unit = {}

    var playBackwardListener: (View) -> Unit = {}

    var isInTheEnd = false
        private set

    init {
        applyAttributes(attrs, defStyleAttr)

        // isInTheEnd is still false at this point, so the view always starts on the start-to-end
        // drawable.
        if (isInTheEnd)
            setImageDrawable(endToStart)
        else
            setImageDrawable(startToEnd)
    }

    override fun performClick(): Boolean {
        // The super call runs any click listener first, and play then starts the animation.
        val pc = super.performClick()

        play()

        return pc
    }

    override fun callOnClick(): Boolean {
        val cc = super.callOnClick()

        play()

        return cc
    }

    fun play() {
        // Example: from the start state, a click plays forward and calls playForwardListener. Once
        // that animation ends, isInTheEnd is true, so the next click plays backward. A click
        // during an animation restarts the same direction.
        if(isInTheEnd) {
            playEndToStart()
            playBackwardListener(this)
        } else {
            playStartToEnd()
            playForwardListener(this)
        }
    }

    private fun playStartToEnd() {
        setImageDrawable(startToEnd)
        startToEnd?.start()
    }

    private fun playEndToStart() {
        setImageDrawable(endToStart)
        endToStart?.start()
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.AnimatedIconImageView, defStyleAttr, 0)

        try {
            // -1 is the value used when an attribute is missing. The play methods use safe calls,
            // so a null drawable is not started.
            val startToEnd = a.getResourceId(R.styleable.AnimatedIconImageView_src_animated_start_to_end, -1)
            val endToStart = a.getResourceId(R.styleable.AnimatedIconImageView_src_animated_end_to_start, -1)

            this.startToEnd = AnimatedVectorDrawableCompat.create(context, startToEnd)
            this.endToStart = AnimatedVectorDrawableCompat.create(context, endToStart)
        } finally {
            a.recycle()
        }
    }
}
