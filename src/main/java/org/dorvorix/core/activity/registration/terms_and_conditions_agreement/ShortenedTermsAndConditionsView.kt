/*
 * Shows consent text with a checkbox, either as a short text with an expand control or as the full
 * text at once. Every property setter re-runs bind(), which picks the mode from shortText and
 * syncs the checkbox's state, label and listener. In shortened mode a tap anywhere on the view
 * forwards a click to the arrow, puts the full text in place and hides the expand controls.
 */
package org.dorvorix.core.activity.registration.terms_and_conditions_agreement

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import org.dorvorix.base.extension.empty
import org.dorvorix.base.extension.hide
import org.dorvorix.base.extension.show
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.view.checkbox.MirroredCheckBox
import org.dorvorix.core.views.imageview.AnimatedIconImageView

class ShortenedTermsAndConditionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Lazy lookups resolve only on first use, which is after init has inflated the layout into
     * this frame.
     */
    private val body by lazy { findViewById<TextView>(R.id.text) }
    private val expandButton by lazy { findViewById<TextView>(R.id.expand) }
    private val arrowContainer by lazy { findViewById<FrameLayout>(R.id.arrowContainer) }
    private val arrow by  lazy { findViewById<AnimatedIconImageView>(R.id.arrow) }
    private val checkbox by lazy { findViewById<MirroredCheckBox>(R.id.checkbox) }

    var shortText = String.empty()
        set(value) {
            field = value
            bind()
        }

    var fullText = String.empty()
        set(value) {
            field = value
            bind()
        }

    var expandText = String.empty()
        set(value) {
            field = value
            bind()
        }

    /**
     * Assigning this rebinds the checkbox, but a user tap on the checkbox does not write back
     * here; the tap only reaches checkListener.
     */
    var isChecked: Boolean = false
        set(value) {
            field = value
            bind()
        }

    var isMandatory: Boolean = true
        set(value) {
            field = value
            bind()
        }


    var checkListener: ((Boolean) -> Unit) = {}
        set(value) {
            field = value
            bind()
        }

    init {
        inflate(context, R.layout.view_terms_and_conditions_shortened, this)
        bind()
    }

    fun bind() {
        // An empty shortText selects full-text mode, so shortText "" with fullText set shows
        // fullText and no expand button or arrow.
        if (shortText.isEmpty()) {
            bindFullText()
        } else {
            bindShortenedText()
        }
        checkbox.apply {
            this.isChecked = this@ShortenedTermsAndConditionsView.isChecked
            setText(if (isMandatory) R.string.terms_and_conditions_agree_title else R.string.optional_consent)
            // Each bind replaces the earlier listener, so only the latest checkListener receives
            // changes.
            setOnCheckedChangeListener { _, isChecked -> checkListener(isChecked) }
        }
    }

    private fun bindShortenedText() {
        body.text = shortText
        body.show()

        expandButton.text = expandText
        expandButton.show()

        arrowContainer.show()
        // The listener covers the whole frame, not only the expand button or arrow.
        setOnClickListener {
            // Forwards the tap to the arrow view's own click handling before the text is swapped.
            arrow.performClick()


            body.text = fullText


            // After expanding, a later bind with a non-empty shortText shows the short text and
            // the controls again.
            arrowContainer.hide()
            expandButton.hide()
        }
    }

    private fun bindFullText() {
        body.text = fullText
        body.show()

        expandButton.hide()
        arrowContainer.hide()
    }
}
