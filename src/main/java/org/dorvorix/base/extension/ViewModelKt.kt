/*
 * Builds a new scope on each read, from NonCancellable and Dispatchers.Main.immediate.
 */
package org.dorvorix.base.extension

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable

val ViewModel.independentScope get() = IndependentCoroutineScope(NonCancellable + Dispatchers.Main.immediate)
