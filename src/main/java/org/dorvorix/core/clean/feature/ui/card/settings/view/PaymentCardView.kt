/*
 * Shows a payment card as two image sides inside a ConstraintLayout, driven by a small state
 * machine. Callers push Actions through receive; stateTransition picks the next State and runs the
 * matching side effect through State.invoke. A short tap on either side becomes a Flip action, and
 * the flip and blink animators later send EndFlip to return from Flipping to Ready. As a lifecycle
 * observer, onResume asks for a Blink while a stored preference says the user never flipped the
 * card. Sizes captured after the first layout feed setCopyPanVisible, which animates the hint's
 * alpha, the card frame's y and the root height together.
 */
package org.dorvorix.core.clean.feature.ui.card.settings.view

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.TimeInterpolator
import android.animation.ValueAnimator.ofFloat
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock.elapsedRealtime
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.AnimatorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import jp.wasabeef.blurry.Blurry
import org.dorvorix.base.extension.getMarginTop
import org.dorvorix.base.extension.hide
import org.dorvorix.base.extension.show
import org.dorvorix.core.R
import org.dorvorix.core.databinding.ViewPaymentCardBinding
import org.dorvorix.core.utils.PreferenceUtil
import kotlin.math.pow
import kotlin.math.sqrt

class PaymentCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {

    /**
     * The two-argument inflate attaches the inflated children directly to this layout.
     */
    private val binding = ViewPaymentCardBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Starts as Loading without going through receive; init calls startLoading itself to match.
     */
    private var state: State = State.Loading
    private val cardSide: CardSide
    private val flipOutRightAnimator by lazy { loadAnimator(context, R.animator.flip_card_out_right) }
    private val flipInRightAnimator by lazy { loadAnimator(context, R.animator.flip_card_in_right) }
    private val flipOutLeftAnimator by lazy { loadAnimator(context, R.animator.flip_card_out_left) }
    private val flipInLeftAnimator by lazy { loadAnimator(context, R.animator.flip_card_in_left) }
    private val blinkAnimator by lazy { loadAnimator(context, R.animator.blink_card) }
    private val fadeAnimator by lazy { loadAnimator(context, R.animator.fade_in_out) }

    private val onPaymentCardTouchListener by lazy { OnPaymentCardTouchListener() }
    /**
     * These three sizes stay zero until the first layout completes, so a setCopyPanVisible call
     * before then moves nothing.
     */
    private var rootHeight: Int = 0
    private var hintHeight: Int = 0
    private var topMargin: Int = 0

    /**
     * Told after a flip animation has started and when a blink starts.
     */
    var flipListener: FlipListener? = null
    /**
     * Invoked from the long-click listener of either side; the default does nothing.
     */
    var longClickListener: (() -> Unit) = {}

    /**
     * The default NOT_FLIPPED (true) means a user with no stored value counts as never having
     * flipped.
     */
    private fun isUserNeverFlippedCard() =
        PreferenceUtil.getBoolean(FLIP_CARD_KEY, NOT_FLIPPED)

    /**
     * flipCard stores false here after any flip, which ends the onResume blinks for good.
     */
    private fun setUserNeverFlippedCard(notFlipped: Boolean) =
        PreferenceUtil.putBoolean(FLIP_CARD_KEY, notFlipped)

    init {
        // Remember the laid-out sizes so the copy hint can be animated in and out later
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            hintHeight = binding.copyPanHint.height
            rootHeight = binding.root.height
            topMargin = binding.cardFrame.getMarginTop()
            binding.copyPanHint.visibility = View.GONE
            requestLayout()
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removed straight away so that only the first layout pass sets the sizes.
                    removeOnLayoutChangeListener(this)
                    hintHeight = binding.copyPanHint.height
                    rootHeight = binding.root.height
                    topMargin = binding.cardFrame.getMarginTop()
                    binding.copyPanHint.visibility = View.GONE
                    requestLayout()
                }
            })
        }
        // The front starts as the facing side; the back is made fully transparent until the first
        // flip fades it in.
        cardSide = CardSide(
            visible = binding.cardFrontSide, hidden = binding.cardBackSide
        )
        cardSide.hidden.alpha = TRANSPARENT
        cardSide.visible.setListeners()
        cardSide.hidden.setListeners()
        setCameraDistance()
        startLoading()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // receive ignores Blink in every state except Ready, so a resume during loading, an error
        // or a freeze shows no blink.
        if (isUserNeverFlippedCard()) {
            receive(Action.Blink)
        }
    }

    fun receive(action: Action) {
        // The side effect runs inside stateTransition before this field is assigned, so a receive
        // call made synchronously from a side effect would read the old state and then be
        // overwritten.
        state = stateTransition(state, action)
    }

    /**
     * Any action not listed for the current state returns that state unchanged and runs nothing.
     * Example: Ready plus Flip(true) yields Flipping and runs flipCard(true); any further taps are
     * dropped until EndFlip brings back Ready with no side effect.
     */
    private fun stateTransition(state: State, action: Action): State {
        return when (state) {
            is State.Loading -> when (action) {
                is Action.RenderCard -> State.Ready { renderCard(action.frontSide, action.backSide, action.animate) }
                is Action.HandleError -> State.Error { renderError(action.errorAction) }
                else -> state
            }
            is State.Ready -> when (action) {
                is Action.Freeze -> State.Frozen { freezeCard(action.animate) }
                is Action.Flip -> State.Flipping { flipCard(action.toTheRight) }
                is Action.Blink -> State.Flipping { blink() }
                else -> state
            }
            is State.Flipping -> when (action) {
                is Action.EndFlip -> State.Ready
                else -> state
            }
            is State.Frozen -> when (action) {
                is Action.Unfreeze -> State.Ready { unfreezeCard() }
                else -> state
            }
            is State.Error -> when (action) {
                is Action.Load -> State.Loading { startLoading() }
                else -> state
            }
        }
    }

    private fun startLoading() {
        with(binding) {
            // Disabling both sides stops taps, because a view passes touches to its
            // OnTouchListener only while it is enabled.
            cardSide.isEnabled = false
            cardFrontSide.image = cardFrontSide.getPlaceholder()
            cardBackSide.image = cardBackSide.getPlaceholder()
            progressBar.setVisible(true, true)
            // The fade-out is animated only when the view is currently visible; otherwise it is
            // hidden with zero duration.
            errorMessage.setVisible(false, errorMessage.isVisible)
            errorActionButton.setVisible(false, errorActionButton.isVisible)
        }
    }

    private fun freezeCard(animate: Boolean) {
        cardSide.isEnabled = false
        cardSide.visible.showFreezeOverlay()
        // Only the facing side is blurred, and unfreezeCard removes it again with Blurry.delete on
        // that same side.
        blurCard(animate)
        setCopyPanVisible(false, animate)
    }

    private fun unfreezeCard() {
        setCopyPanVisible(true)
        Blurry.delete(cardSide.visible)
        cardSide.isEnabled = true
        cardSide.visible.hideFreezeOverlay()
    }

    private fun renderError(action: () -> Unit) {
        with(binding) {
            setCopyPanVisible(false, false)
            cardSide.isEnabled = false
            cardFrontSide.image = cardFrontSide.getPlaceholder()
            cardBackSide.image = cardBackSide.getPlaceholder()
            progressBar.setVisible(false, true)
            errorMessage.setVisible(true, true)
            errorActionButton.setVisible(true, true)
            // The error action runs on every button tap; getting back to Loading needs a separate
            // Load action.
            errorActionButton.setOnClickListener { action() }
        }
    }

    private fun renderCard(frontSide: Bitmap, backSide: Bitmap, animate: Boolean) {
        with(binding) {
            cardFrontSide.image = BitmapDrawable(resources, frontSide)
            cardBackSide.image = BitmapDrawable(resources, backSide)
            // Touches are enabled again only after both side images are set.
            setCopyPanVisible(true, animate)
            progressBar.setVisible(false, animate)
            cardSide.isEnabled = true
        }
    }

    private fun blink() {
        // The card blink's end is not tracked; the state leaves Flipping only when the finger fade
        // sends EndFlip.
        blinkCard()
        blinkFinger()
        flipListener?.onCardBlink()
    }

    private fun blinkCard() {
        blinkAnimator.apply {
            setTarget(cardSide.visible)
            start()
        }
    }

    private fun blinkFinger() {
        fadeAnimator.apply {
            // Alpha is zeroed before show so the hint image does not appear at full opacity before
            // the fade's first frame.
            binding.tapImage.alpha = 0f
            binding.tapImage.show()
            setTarget(binding.tapImage)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) = Unit
                override fun onAnimationEnd(animation: Animator) {
                    binding.tapImage.hide()
                    receive(Action.EndFlip)
                }
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationStart(animation: Animator) = Unit
            })
            start()
        }
    }

    private fun flipCard(right: Boolean) {
        // The animators are targeted at the current sides before the swap below, so the swap
        // affects only the next flip.
        animateFlip(right)
        cardSide.flip()
        setUserNeverFlippedCard(false)
        flipListener?.onCardFlip(right)
    }

    private fun animateFlip(toTheRight: Boolean) {
        val out = if (toTheRight) flipOutRightAnimator else flipOutLeftAnimator
        val `in` = if (toTheRight) flipInRightAnimator else flipInLeftAnimator
        out.setTarget(cardSide.visible)
        `in`.setTarget(cardSide.hidden)
        // Only the in-animator's end reports EndFlip, which moves the state back to Ready.
        `in`.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) = receive(Action.EndFlip)
            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationStart(animation: Animator) = Unit
        })
        out.start()
        `in`.start()
    }

    private fun blurCard(animate: Boolean) {
        Blurry.with(context)
            .color(ContextCompat.getColor(context, R.color.paymentCardFreezeMask))
            .animate(if (animate) BLUR_ANIM_DURATION else 0)
            .onto(cardSide.visible)
    }

    private fun setCameraDistance() {
        // Camera distance is in pixels, so it is scaled by density: at density 2 this is 8000 × 2
        // = 16000, which softens the perspective of the rotation.
        val distance = CAMERA_DISTANCE * resources.displayMetrics.density
        binding.cardFrontSide.cameraDistance = distance
        binding.cardBackSide.cameraDistance = distance
    }

    // Fades the copy hint and shifts the card frame down by the hint height
    @Suppress("SameParameterValue")
    private fun setCopyPanVisible(isVisible: Boolean, animate: Boolean = true) {
        // A zero duration still runs the animator, so the update and end listeners still apply the
        // final values.
        val duration = (if (animate) FADE_ANIM_DURATION else 0L)
        val interpolator = AccelerateDecelerateInterpolator() as TimeInterpolator
        val animator = if (isVisible) ofFloat(TRANSPARENT, 1f) else ofFloat(1f, TRANSPARENT)
        animator.addUpdateListener {
            val alpha = it.animatedValue as Float
            binding.copyPanHint.alpha = HINT_ALPHA * alpha

            // Example: topMargin 16, hintHeight 40 and alpha 0.5 place the frame at root.y + 16 +
            // 20.
            binding.cardFrame.y = binding.root.y + topMargin + hintHeight * alpha

            // With rootHeight 300 and the same values, the root becomes 300 + 20 = 320 px tall.
            binding.root.layoutParams.height = rootHeight + (hintHeight * alpha).toInt()

            binding.root.requestLayout()
        }
        animator.duration = duration
        animator.interpolator = interpolator
        // The hint stays visible while fading out; only the end listener sets GONE, and only when
        // hiding.
        animator.doOnStart { binding.copyPanHint.visibility = View.VISIBLE }
        animator.doOnEnd {
            binding.copyPanHint.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
        animator.start()

    }

    /**
     * Always animates from exactly 0 or 1, not from the view's current alpha.
     */
    private fun View.setVisible(isVisible: Boolean, animate: Boolean) {
        val duration = (if (animate) FADE_ANIM_DURATION else 0L)
        val interpolator = AccelerateDecelerateInterpolator() as TimeInterpolator
        val animator = if (isVisible) ofFloat(TRANSPARENT, 1f) else ofFloat(1f, TRANSPARENT)
        animator.addUpdateListener {
            val alpha = it.animatedValue as Float
            this.alpha = alpha
        }
        animator.duration = duration
        animator.interpolator = interpolator
        animator.doOnEnd { visibility = if (isVisible) View.VISIBLE else View.GONE }
        animator.doOnStart { visibility = View.VISIBLE }
        animator.start()
    }

    private fun loadAnimator(context: Context, @AnimatorRes resId: Int): Animator =
        AnimatorInflater.loadAnimator(context, resId)

    /**
     * Both sides share one touch listener instance, so its press data is shared as well.
     */
    private fun CardSideView.setListeners() {
        setOnTouchListener(onPaymentCardTouchListener)
        setOnLongClickListener {
            longClickListener.invoke()
            true
        }
    }

    private class CardSide(var visible: CardSideView, var hidden: CardSideView) {

        /**
         * Reads true only when both sides are enabled.
         */
        var isEnabled: Boolean
            get() = visible.isEnabled && hidden.isEnabled
            set(value) {
                visible.isEnabled = value
                hidden.isEnabled = value
            }

        /**
         * Inside with, this is the old facing view, so the two references swap without a
         * temporary.
         */
        fun flip() {
            with(visible) {
                visible = hidden
                hidden = this
            }
        }
    }

    private inner class OnPaymentCardTouchListener : OnTouchListener {
        private val vc = ViewConfiguration.get(this@PaymentCardView.context)
        private val slop = vc.scaledTouchSlop
        /**
         * The long-press timeout is a fixed system value, while the slop needs the context's
         * configuration.
         */
        private val longPressTimeout = ViewConfiguration.getLongPressTimeout()

        private var clickedPoint: PointF = PointF(0f, 0f)
        private var clickedTime: Long = 0

        private fun getClickDurationLessThenLongPress() =
            elapsedRealtime() - clickedTime < longPressTimeout

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> onClick(event)
                MotionEvent.ACTION_UP -> onRelease(event)
            }
            // Every event is consumed, so this listener receives the UP that follows each DOWN.
            return true
        }

        private fun onClick(event: MotionEvent) {
            clickedPoint = PointF(event.x, event.y)
            clickedTime = elapsedRealtime()
        }

        private fun onRelease(event: MotionEvent) {
            val releasedPoint = PointF(event.x, event.y)
            // Example: a down at (10,10) and an up at (14,13) are 5 px apart, which counts as a
            // tap when slop is 8.
            val canceled = clickedPoint.distanceTo(releasedPoint) > slop

            if (getClickDurationLessThenLongPress() && !canceled) {
                // width is the outer card view's width, while the x value is relative to the
                // touched side. Integer division: for width 301 the split is 150, so x = 150 flips
                // to the right.
                receive(Action.Flip(clickedPoint.x >= width / 2))
            }
        }

        private fun PointF.distanceTo(other: PointF) =
            sqrt((x - other.x).pow(2) + (y - other.y).pow(2))
    }

    /**
     * Each state is a singleton, so invoke returns the same object after running its side effect.
     */
    sealed class State {
        object Loading : State()
        object Ready : State()
        object Flipping : State()
        object Frozen : State()
        object Error : State()

        // Runs the side effect and yields this state
        operator fun invoke(sideEffect: () -> Unit): State = this.also { sideEffect() }
    }

    /**
     * Inputs to receive; RenderCard, Freeze and Flip carry the data their side effects need.
     */
    sealed class Action {
        object Load : Action()
        data class RenderCard(val frontSide: Bitmap, val backSide: Bitmap, val animate: Boolean) : Action()
        data class Flip(val toTheRight: Boolean) : Action()
        data class HandleError(val errorAction: () -> Unit) : Action()
        data class Freeze(val animate: Boolean) : Action()
        object Unfreeze : Action()
        object Blink : Action()
        object EndFlip : Action()
    }

    interface FlipListener {
        fun onCardFlip(right: Boolean)
        fun onCardBlink()

        companion object {
            // Adapts two lambdas into a FlipListener so callers need not write an object.
            fun create(onFlip: (Boolean) -> Unit, onBlink: () -> Unit): FlipListener {
                return object : FlipListener {
                    override fun onCardFlip(right: Boolean) = onFlip(right)
                    override fun onCardBlink() = onBlink()
                }
            }
        }
    }

    companion object {
        private const val FADE_ANIM_DURATION = 300L
        private const val BLUR_ANIM_DURATION = 500
        /**
         * Alpha used both for the hidden side at start and as the low end of every fade.
         */
        private const val TRANSPARENT = 0f
        private const val NOT_FLIPPED = true
        private const val FLIP_CARD_KEY = "flip_card_key"
        /**
         * Unitless base value, multiplied by display density in setCameraDistance.
         */
        private const val CAMERA_DISTANCE = 4000 * 2
        /**
         * Caps the copy hint's opacity, so a fully shown hint sits at alpha 0.8.
         */
        private const val HINT_ALPHA = 0.8f
    }
}
