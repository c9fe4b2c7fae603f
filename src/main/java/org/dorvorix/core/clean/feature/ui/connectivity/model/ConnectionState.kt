/*
 * Values sent through Connectivity.observeConnection for the device's network link.
 */
package org.dorvorix.core.clean.feature.ui.connectivity.model

enum class ConnectionState {
    UNKNOWN,
    CONNECTED,
    LOST
}
