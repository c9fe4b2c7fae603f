/*
 * Extensions that push a value or a whole LiveData source into a LiveDataScope.
 */
package org.dorvorix.base.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope

suspend inline fun <T : Any> T.emitTo(to: LiveDataScope<T>) = to.emit(this)

suspend inline fun <T> LiveData<T>.emitAllTo(to: LiveDataScope<T>) { to.emitSource(this) }
