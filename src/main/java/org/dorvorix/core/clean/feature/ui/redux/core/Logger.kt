package org.dorvorix.core.clean.feature.ui.redux.core

/**
 * Where the redux core writes its messages; ReduxConfig.logger holds the one in use.
 */
interface Logger {
    fun log(tag: String, message: String, throwable: Throwable? = null)

    /**
     * Drops every message.
     */
    object Empty : Logger {
        override fun log(tag: String, message: String, throwable: Throwable?) = Unit
    }
}
