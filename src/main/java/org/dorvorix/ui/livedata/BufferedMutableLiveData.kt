package org.dorvorix.ui.livedata

import androidx.lifecycle.MutableLiveData

import org.dorvorix.base.functional.ObservableBlockingQueue

/**
 * Buffers values while there is no active observers and notify them when active is occurred.
 */
class BufferedMutableLiveData<T : Any?>(isBlocked: Boolean = true) : MutableLiveData<T>() {

  private val valuesQueue by lazy { ObservableBlockingQueue<T>(isBlocked) }

  init {
    // Values reach observers only after leaving the queue; super skips the override so they are
    // not queued again.
    valuesQueue.observe {
      super.setValue(it)
    }
  }

  /**
   * Every value is queued, never set directly.
   */
  @Suppress("UNCHECKED_CAST")
  override fun setValue(value: T?) {
    valuesQueue.push(value as T)
  }

  override fun onActive() = valuesQueue.unblock()

  override fun onInactive() = valuesQueue.block()

}
