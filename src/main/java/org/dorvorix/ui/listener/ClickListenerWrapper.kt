package org.dorvorix.ui.listener

import android.view.View

/**
 * Routes the lambda through ClickListenerWrapper rather than setting it directly.
 */
fun View.setWrappedOnClickListener(listener: (View) -> Unit) = setOnClickListener(ClickListenerWrapper(listener))
