/*
 * Wraps a value so that toString prints a mask, while unboxed returns the real value.
 */
package org.dorvorix.base.extension

class SensitiveProperty<out T>
constructor(private val value: T) {
    companion object {
        fun <T> sensitive(value: T) = SensitiveProperty(value)
    }

    val unboxed
        get() = value

    override fun toString() = "***"
}
