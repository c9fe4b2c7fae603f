/*
 * A two-button bar whose layout is chosen by a Shape, taken from XML attributes when present and
 * otherwise from the constructor argument; after inflation both buttons forward clicks to the
 * replaceable actions callbacks. The visibility setters keep the rectangular layout's separator
 * shown only while both buttons are visible. Setting isBlocking to true subscribes a
 * blocking-status observer for as long as the view is attached to a window. Each emitted status
 * rewires both buttons to the blocked or regular click handler and dims them when blocked;
 * clearing the flag unsubscribes and restores the unblocked state.
 */
package org.dorvorix.core.clean.feature.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import org.dorvorix.base.extension.inflate
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.BlockingStatus
import org.dorvorix.core.clean.feature.ui.delegate.blockingStatus
import org.dorvorix.ui.extension.view.getBlockedClickListener
import org.dorvorix.ui.extension.view.getRegularClickListener
import org.dorvorix.ui.extension.view.setStateOnClickListener
import org.dorvorix.ui.listener.setWrappedOnClickListener

@Deprecated("Use ActionButton instead")
open class DoubleButtonsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = View.NO_ID,
    shape: Shape = Shape.RECTANGLE
) : LinearLayout(context, attrs, defStyleAttr) {

    interface Actions {
        var left: (View) -> Unit
        var right: (View) -> Unit
    }

    /**
     * Created on first use, which can be inside init when apply sets isBlocking from XML.
     */
    private val blockingStatusAttachStateListener by lazy {
        BlockingStatusAttachStateListener()
    }

    enum class Shape(@LayoutRes val layout: Int) {
        ROUNDED(R.layout.view_rounded_action_buttons),
        RECTANGLE(R.layout.view_action_buttons)
    }

    private val blockingStatus by blockingStatus()

    /**
     * Looked up lazily because the buttons only exist once init has inflated the layout.
     */
    val leftButton: Button by lazy {
        findViewById(R.id.leftButton)
    }

    val rightButton: Button by lazy {
        findViewById(R.id.rightButton)
    }

    /**
     * Overwritten by apply when attributes are given, so it always names the layout actually
     * inflated.
     */
    var shape: Shape = shape
        private set

    /**
     * The click lambdas read actions at click time, so replacing this object or its lambdas later
     * still takes effect.
     */
    var actions: Actions = object : Actions {
        override var left: (View) -> Unit = {}
        override var right: (View) -> Unit = {}
    }

    /**
     * isShown also needs every ancestor visible and the view attached, so this can read false
     * right after being set to true.
     */
    var isLeftButtonVisible: Boolean
        get() = leftButton.isShown
        set(value) {
            leftButton.visibility = if (value) View.VISIBLE else View.GONE
            updateSeparatorVisibility()
        }

    var isRightButtonVisible: Boolean
        get() = rightButton.isShown
        set(value) {
            rightButton.visibility = if (value) View.VISIBLE else View.GONE
            updateSeparatorVisibility()
        }

    /**
     * When set to true, the listener is registered and the attach callback is called directly, so
     * observation starts even if the view is already attached. When set to false, observation
     * stops and NONE is applied so the buttons return to full opacity and regular clicks.
     */
    var isBlocking: Boolean = false
        set(value) {
            field = value
            when (value) {
                true -> {
                    addOnAttachStateChangeListener(blockingStatusAttachStateListener)
                    blockingStatusAttachStateListener.onViewAttachedToWindow(this)
                }
                else -> {
                    blockingStatusAttachStateListener.onViewDetachedFromWindow(this)
                    removeOnAttachStateChangeListener(blockingStatusAttachStateListener)
                    handleBlock(BlockingStatus.NONE)
                }
            }
        }

    init {
        when (attrs) {
            // With attributes, the constructor's shape argument is ignored and the XML shape is
            // used instead.
            null -> inflate(shape.layout, true)
            else -> apply(attrs)
        }
        // Must run after inflation so the lazy button lookups find the views.
        configureButtons()
    }

    protected open fun configureButtons() {
        leftButton.setStateOnClickListener { actions.left(it) }
        rightButton.setStateOnClickListener { actions.right(it) }
    }

    private fun apply(attrs: AttributeSet) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.DoubleButtonsView)

        with(typedArray) {
            // The attribute value is used as an index into Shape.values(): 0 gives ROUNDED and 1,
            // the default, gives RECTANGLE.
            shape =
                Shape.values()[getInt(R.styleable.DoubleButtonsView_shape, DEFAULT_SHAPE)]
            // Inflation has to come before the visibility and text setters below, because they
            // touch views from this layout.
            inflate(shape.layout, true)
            isLeftButtonVisible = getBoolean(
                R.styleable.DoubleButtonsView_isLeftButtonVisible,
                true
            )
            isRightButtonVisible = getBoolean(
                R.styleable.DoubleButtonsView_isRightButtonVisible,
                true
            )
            leftButton.text =
                getString(R.styleable.DoubleButtonsView_leftButtonText).orEmpty()
            rightButton.text =
                getString(R.styleable.DoubleButtonsView_rightButtonText).orEmpty()
            isBlocking =
                getBoolean(R.styleable.DoubleButtonsView_block_options, false)
            recycle()
        }
    }

    private fun updateSeparatorVisibility() {
        when (shape) {
            // Uses the buttons' own visibility, so the result is right during construction too.
            Shape.RECTANGLE -> findViewById<View>(R.id.buttonsSeparator)?.visibility = when {
                rightButton.visibility == View.VISIBLE && leftButton.visibility == View.VISIBLE -> View.VISIBLE
                else -> View.GONE
            }
            // The rounded shape leaves the separator untouched.
            Shape.ROUNDED -> {
            }
        }
    }

    private fun handleBlock(blockingStatus: BlockingStatus) {
        with(rightButton) {
            // The status is fixed when the listener is built. For example, a blocked status sends
            // clicks to the blocked listener and sets alpha to 0.5 until the next emission.
            val blocked = BlockingStatus.isBlocked(blockingStatus)
            setWrappedOnClickListener {
                when (blocked) {
                    true -> getBlockedClickListener()?.invoke(it)
                    else -> getRegularClickListener()?.invoke(it)
                }
            }
            alpha = when {
                blocked -> 0.5f
                else -> 1.0f
            }
        }

        with(leftButton) {
            val blocked = BlockingStatus.isBlocked(blockingStatus)
            setWrappedOnClickListener {
                when (blocked) {
                    true -> getBlockedClickListener()?.invoke(it)
                    else -> getRegularClickListener()?.invoke(it)
                }
            }
            alpha = when {
                blocked -> 0.5f
                else -> 1.0f
            }
        }
    }

    private inner class BlockingStatusAttachStateListener :
        OnAttachStateChangeListener {
        /**
         * A single observer instance is kept so that removeObserver detaches the same object that
         * observeForever added.
         */
        private val blockingStatusObserver = Observer<BlockingStatus> { handleBlock(it) }

        override fun onViewAttachedToWindow(v: View) {
            blockingStatus.observeForever(blockingStatusObserver)
        }

        override fun onViewDetachedFromWindow(v: View) {
            blockingStatus.removeObserver(blockingStatusObserver)
        }
    }

    companion object {
        /**
         * Index into Shape.values(), which selects RECTANGLE.
         */
        private const val DEFAULT_SHAPE = 1
    }
}
