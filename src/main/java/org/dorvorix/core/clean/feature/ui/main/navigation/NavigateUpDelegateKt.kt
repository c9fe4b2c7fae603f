/*
 * Provides property delegates. A fragment gets an observer wrapping its block, and must add it to
 * a lifecycle for the block to run. MainActivity gets NavigateUpDelegate::handle, which fires
 * every subscriber.
 */
@file:JvmName("NavigateUpDelegateKt")

package org.dorvorix.core.clean.feature.ui.main.navigation

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import kotlin.properties.ReadOnlyProperty
import org.dorvorix.core.clean.feature.ui.main.MainActivity

/**
 * Each read of the property builds a new observer instance.
 */
fun Fragment.navigateUpObserver(block: () -> Unit) = ReadOnlyProperty<Fragment, LifecycleObserver> { _, _ ->
    NavigateUpLifecycleObserver(block)
}

fun MainActivity.navigateUpObserver() = ReadOnlyProperty<MainActivity, () -> Unit> { _, _ ->
    NavigateUpDelegate::handle
}
