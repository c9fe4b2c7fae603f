/*
 * Adapts a lambda to ComponentCallbacks, forwarding each configuration change to it and ignoring
 * low-memory calls, so a caller can listen without writing a subclass.
 */
package org.dorvorix.core.clean.feature.ui.language.callbacks

import android.content.ComponentCallbacks
import android.content.res.Configuration

/**
 * Hands every device configuration change to onConfigurationChanged.
 */
class ConfigurationComponentCallbacks(
    private val onConfigurationChanged: (Configuration) -> Unit
) : ComponentCallbacks {

    override fun onConfigurationChanged(newConfig: Configuration) = onConfigurationChanged.invoke(newConfig)

    override fun onLowMemory() = Unit
}
