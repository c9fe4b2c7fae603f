package org.dorvorix.ui.extension.view

import android.view.View
import org.dorvorix.ui.R
import org.dorvorix.ui.listener.setWrappedOnClickListener
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named

// Resolves the blocked click listener from Koin on every click
val defaultBlockedClickListener: (View) -> Unit = { view ->
    getKoin().get<(View) -> Unit>(named("blockedClickListener")).invoke(view)
}

/**
 * Kept in view tags so setBlocked can reroute clicks later without being handed the listeners
 * again.
 */
var View.regularClickListener: ((View) -> Unit)?
    get() = getTag(R.id.regular_click_listener_tag_key) as? ((View) -> Unit)
    set(value) = setTag(R.id.regular_click_listener_tag_key, value)

var View.blockedClickListener: ((View) -> Unit)?
    get() = getTag(R.id.blocked_click_listener_tag_key) as? ((View) -> Unit)
    set(value) = setTag(R.id.blocked_click_listener_tag_key, value)

/**
 * The function forms of the two properties above, for the callers that call them.
 */
@JvmName("regularClickListenerOf")
fun View.getRegularClickListener(): ((View) -> Unit)? = regularClickListener

@JvmName("blockedClickListenerOf")
fun View.getBlockedClickListener(): ((View) -> Unit)? = blockedClickListener

private fun getKoin(): Koin = GlobalContext.get()

/**
 * Sets on regular click listener and a special listener if the view is in blocked state
 *
 * @param regular regular listener
 * @param blocked special listener
 */
fun View.setStateOnClickListener(blocked: ((View) -> Unit)? = defaultBlockedClickListener, regular: ((View) -> Unit)?) {
    // Clicks go straight to regular until setBlocked is called. A later call here replaces any
    // blocked routing.
    setWrappedOnClickListener { regular?.invoke(it) }
    regularClickListener = regular
    blockedClickListener = blocked
}

fun View.setStateOnClickListener(initialListener: ((View) -> Unit)?) {
    // blocked keeps its default, which resolves the listener from Koin on each click.
    setStateOnClickListener(regular = initialListener)
}

/**
 * Blocking of a view (e.g. a button) with transformation of view state
 *
 * @param T view type
 * @param blocked state of view
 * @param transformDisabling function to apply changes to the view when state disabling
 * @param transformEnabling function to apply changes to the view when state enabling
 */
fun <T : View> T.setBlocked(blocked: Boolean, transformDisabling: (T) -> Unit = { it.alpha = .5f }, transformEnabling: (T) -> Unit = { it.alpha = 1f }) {
    // blocked is captured now. The view stays clickable, and the tag listeners are read at click
    // time.
    setWrappedOnClickListener { if (blocked) blockedClickListener?.invoke(it) else regularClickListener?.invoke(it) }
    if (blocked) transformDisabling(this)
    else transformEnabling(this)
}

/**
 * Blocking of a view (e.g. a button) with transformation when disabling
 *
 * @param T view type
 * @param blocked state of view
 * @param transformDisabling function to apply changes to the view when state disabling
 */
fun <T : View> T.setBlocked(blocked: Boolean, transformDisabling: (T) -> Unit) {
    setWrappedOnClickListener { if (blocked) blockedClickListener?.invoke(it) else regularClickListener?.invoke(it) }
    // Unblocking always resets alpha to 1, whatever transformDisabling changed.
    if (blocked) transformDisabling(this)
    else alpha = 1f
}

/**
 * Blocking of a view (e.g. a button) with default transformation
 *
 * @param T view type
 * @param blocked state of view
 */
fun <T : View> T.setBlocked(blocked: Boolean) {
    setWrappedOnClickListener { if (blocked) blockedClickListener?.invoke(it) else regularClickListener?.invoke(it) }
    if (blocked) alpha = .5f
    else alpha = 1f
}
