package org.dorvorix.base.domain.event

import org.dorvorix.base.extension.empty

/**
 * Base Event class from which any other specific domain event should extend.
 * @param D payload data carried by the event
 */
abstract class Event<out D>(val data: D) : HasPayload {

  companion object {
    private const val EVENT: String = "Event"
  }

  open var unhandled: Boolean = true

  /**
   * A Unit payload renders as empty text, so toString ends in "()".
   */
  override val payload: String
    get() = if (data != Unit) "data=$data" else String.empty()

  private val superclassName: String get() = this::class.java.superclass?.simpleName ?: EVENT

  private val className: String get() = this::class.java.simpleName.orEmpty()

  override fun toString(): String = "$superclassName.${this::class.java.simpleName}($payload)"

}

/**
 * Runs block at most once per event, since the flag is cleared before block runs.
 */
inline fun <T : Event<*>> T.ifUnhandled(block: T.() -> Unit) {
  if (unhandled) {
    unhandled = false
    block()
  }
}

/**
 * Like ifUnhandled, but block gets the event as its argument.
 */
inline fun <T : Event<*>> T.consumeOnce(block: (T) -> Unit) {
  if (unhandled) {
    unhandled = false
    block(this)
  }
}
