/*
 * Exposes a first-install timestamp as a Long; the companion `invoke` builds an instance that
 * reads it from a Supplier on every call.
 */
package org.dorvorix.clientengaging.ui.model

import androidx.core.util.Supplier

interface FirstTimeInstalledGetter {

    fun getFirstInstallTime(): Long

    companion object {

        /**
         * Called as `FirstTimeInstalledGetter { ... }`, and only within this module.
         */
        internal operator fun invoke(
            supplier: Supplier<Long>
        ): FirstTimeInstalledGetter {
            return object : FirstTimeInstalledGetter {
                override fun getFirstInstallTime(): Long = supplier.get()
            }
        }
    }
}
