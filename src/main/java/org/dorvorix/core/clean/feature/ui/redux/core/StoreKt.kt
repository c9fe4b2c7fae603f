package org.dorvorix.core.clean.feature.ui.redux.core

/**
 * Runs [block] and returns its result; a thrown exception goes to [onCaught] and gives null.
 */
inline fun <T> catching(onCaught: (Throwable) -> Unit, block: () -> T): T? =
    try {
        block()
    } catch (e: Exception) {
        onCaught(e)
        null
    }
