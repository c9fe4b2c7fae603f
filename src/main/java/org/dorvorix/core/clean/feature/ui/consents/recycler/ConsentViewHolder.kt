/*
 * Shows one consent card in a RecyclerView that collapses to a one-line summary and expands to
 * show the full text, the note and the agreement checkbox. At construction the card is hidden and
 * measured twice by layout listeners: first collapsed to get originalHeight, then expanded to get
 * expandedHeight, after which it is collapsed again and shown. bind fills the texts and checkbox
 * per item. expand moves between the two heights either at once or by animating a 0..1 progress
 * through setExpandProgress. A cover frame, visible only while collapsed, takes taps and passes
 * them to the click callback.
 */
package org.dorvorix.core.clean.feature.ui.consents.recycler

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import org.dorvorix.base.extension.getDimensionPX
import org.dorvorix.base.extension.hide
import org.dorvorix.base.extension.invisible
import org.dorvorix.base.extension.setMarginEnd
import org.dorvorix.base.extension.show
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.consents.model.ConsentPresentation
import org.dorvorix.core.clean.feature.ui.view.checkbox.MirroredCheckBox

class ConsentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val title: TextView = itemView.findViewById(R.id.titleText)
    private val consent: TextView = itemView.findViewById(R.id.consentText)
    private val note: TextView = itemView.findViewById(R.id.noteText)
    private val arrow: ImageView = itemView.findViewById(R.id.arrowImageView)
    private val checkBox: MirroredCheckBox = itemView.findViewById(R.id.checkBox)
    private val cardCover: FrameLayout = itemView.findViewById(R.id.cardCoverFrame)
    /**
     * Placed one wide margin above the collapsed bottom once measuring ends, e.g. originalHeight
     * 200 and wideMargin 16 give 184.
     */
    internal val guideLine: Guideline = itemView.findViewById(R.id.collapsedBottomGuideLine)
    internal val wideMargin: Int by lazy { itemView.context.getDimensionPX(R.dimen.margin_wide) }
    /**
     * The setter applies the collapsed or expanded layout at once, and these view changes cause a
     * new layout pass, which init relies on to measure the other height.
     */
    var isExpanded: Boolean = false
        set(value) {
            field = value
            consent.isSingleLine = !value
            // The note shows only when expanded and non-empty, so bind stores an empty text to
            // keep it hidden.
            note.visibility = if (value && note.text.isNotEmpty()) View.VISIBLE else View.GONE
            checkBox.visibility = if (value) View.VISIBLE else View.GONE
            // The end margins are wideMargin when expanded and twice that when collapsed, the same
            // values setExpandProgress gives at progress 1 and 0.
            title.setMarginEnd(if (value) wideMargin else wideMargin * 2)
            consent.setMarginEnd(wideMargin * (if (value) 1 else 2))
        }
    /**
     * Stays -1 until measured; init sets it to 0 first, and setExpandProgress leaves the height
     * alone until both heights are positive.
     */
    var originalHeight: Int = DYNAMIC_VALUE
        private set
    var expandedHeight: Int = DYNAMIC_VALUE
        private set

    fun bind(
        model: ConsentPresentation,
        clickListener: (ConsentViewHolder, ConsentPresentation) -> Unit,
        checkChangedListener: (Boolean) -> Unit
    ) {
        title.setText(model.title)
        val tc = consent.context.getString(R.string.tac_macros)
        // Swaps the placeholder in the consent text for a localized string resource.
        consent.setText(model.consent.replace(TAC_MACROS, tc))
        if (model.note.isNotEmpty())
            note.setText(model.note)
        else
            note.setText("")
        // Clears the old listener before setting isChecked, so the programmatic change on a
        // recycled holder does not fire the previous item's callback.
        checkBox.setOnCheckedChangeListener { _, _ -> }
        checkBox.isChecked = model.isAgreed
        checkBox.setText(if (model.isMandatory) R.string.terms_and_conditions_agree_title else R.string.optional_consent)
        // Mandatory consents can't be toggled and are drawn at half opacity with a different
        // label.
        checkBox.isReadOnly = model.isMandatory
        checkBox.alpha = if (model.isMandatory) 0.5f else 1f
        checkBox.setOnCheckedChangeListener { formView, isChecked ->
            checkChangedListener(isChecked)
        }
        cardCover.setOnClickListener {
            // Passes this holder so the caller can call expand on the card that was tapped.
            clickListener(this, model)
        }
    }

    fun expand(expanded: Boolean, animate: Boolean) {
        if (animate) {
            val interpolator = AccelerateDecelerateInterpolator()
            // The range is reversed for collapsing, so progress always means how far the card is
            // expanded.
            val animator = if (expanded)
                ValueAnimator.ofFloat(0f, 1f)
            else
                ValueAnimator.ofFloat(1f, 0f)
            animator.addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                setExpandProgress(progress)
            }
            animator.duration = EXPAND_DURATION
            animator.interpolator = interpolator

            // When expanding, the full content appears as soon as the animation starts so it is
            // revealed as the height grows, and the cover is hidden only at the end.
            if (expanded) {
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        isExpanded = true
                    }

                    override fun onAnimationEnd(animation: Animator) = Unit

                    override fun onAnimationCancel(animation: Animator) = Unit

                    override fun onAnimationRepeat(animation: Animator) = Unit
                })
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) = Unit

                    override fun onAnimationEnd(animation: Animator) {
                        cardCover.hide()
                    }

                    override fun onAnimationCancel(animation: Animator) = Unit

                    override fun onAnimationRepeat(animation: Animator) = Unit
                })
            } else {
                // When collapsing, the full content stays until the height is back to original,
                // then the collapsed layout and the cover return.
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) = Unit

                    override fun onAnimationEnd(animation: Animator) {
                        isExpanded = false
                        cardCover.show()
                    }

                    override fun onAnimationCancel(animation: Animator) = Unit

                    override fun onAnimationRepeat(animation: Animator) = Unit
                })
            }
            animator.start()
        } else {
            isExpanded = expanded
            // The cover is visible exactly when collapsed, matching where the animated paths end.
            cardCover.visibility = if (!isExpanded) View.VISIBLE else View.GONE
            setExpandProgress(if (expanded) 1f else 0f)
        }
    }

    private fun setExpandProgress(progress: Float) {
        // Example: originalHeight 200, expandedHeight 500 and progress 0.5 give 200 + 300 × 0.5 =
        // 350.
        if (expandedHeight > 0 && originalHeight > 0) {
            itemView.layoutParams.height =
                (originalHeight + ((expandedHeight - originalHeight) * progress)).toInt()
        }
        itemView.requestLayout()
        // The arrow turns from 0 to 180 degrees and fades from fully opaque to invisible as the
        // card expands.
        arrow.rotationY = 180 * progress
        arrow.alpha = 1 - progress
        // wideMargin × (2 − progress): 32 at progress 0 and 16 at progress 1 for a wideMargin of
        // 16.
        title.setMarginEnd((wideMargin + wideMargin * (1 - progress)).toInt())
        consent.setMarginEnd((wideMargin + wideMargin * (1 - progress)).toInt())
    }

    // Stores the current height as expanded or original height, then toggles the expanded state
    internal fun measureHeight(view: View) {
        if (isExpanded) {
            expandedHeight = view.height
        } else {
            originalHeight = view.height
        }
        // Because each call toggles the state, init's two calls go collapsed to expanded, then
        // back to collapsed.
        isExpanded = !isExpanded
    }

    init {
        // Always true here, since the property initializer has just set -1.
        if (originalHeight < 0) {
            originalHeight = 0
            // Kept invisible while measuring so the temporary expanded layout isn't seen.
            itemView.invisible()
            // If a layout pass is still pending, the current height is not final, so the first
            // measurement waits for it.
            if (!ViewCompat.isLaidOut(itemView) || itemView.isLayoutRequested) {
                itemView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first so it runs once; measuring records originalHeight and
                        // switches to expanded, which triggers the layout the inner listener waits
                        // for.
                        view.removeOnLayoutChangeListener(this)
                        measureHeight(view)
                        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                measuredViewHolder: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                measuredViewHolder.removeOnLayoutChangeListener(this)
                                measureHeight(view)
                                // Needs originalHeight, which is final only after both
                                // measurements.
                                guideLine.setGuidelineBegin(originalHeight - wideMargin)
                                view.show()
                            }
                        })
                    }
                })
            } else {
                // Already laid out, so the current height is the collapsed one and can be taken
                // right away.
                measureHeight(itemView)
                itemView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        // Records expandedHeight and switches back to collapsed before the card is
                        // shown.
                        measureHeight(itemView)
                        guideLine.setGuidelineBegin(originalHeight - wideMargin)
                        itemView.show()
                    }
                })
            }
        }
    }

    companion object {
        private const val TAC_MACROS = "%T_AND_C%"
        private const val EXPAND_DURATION = 300L
        /**
         * Marks a height that has not been measured yet.
         */
        private const val DYNAMIC_VALUE = -1
    }
}
