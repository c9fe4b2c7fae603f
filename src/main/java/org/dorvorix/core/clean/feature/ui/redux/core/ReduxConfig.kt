/*
 * Holds the logger that reducers and logging middleware write to.
 */
package org.dorvorix.core.clean.feature.ui.redux.core

object ReduxConfig {
    const val TAG = "Redux"
    var logger: Logger = Logger.Empty
}
