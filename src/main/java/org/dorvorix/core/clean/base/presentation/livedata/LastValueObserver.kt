/*
 * Runs the suspend block for each new value in the given scope and cancels the previous run, so
 * only the work for the latest value continues.
 */
package org.dorvorix.core.clean.base.presentation.livedata

import androidx.lifecycle.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LastValueObserver<T>(
  private val scope: CoroutineScope,
  private val block: suspend (T) -> Unit,
) : Observer<T> {

  private var job: Job? = null

  override fun onChanged(t: T) {
    job?.cancel()
    job = scope.launch { block(t) }
  }
}
