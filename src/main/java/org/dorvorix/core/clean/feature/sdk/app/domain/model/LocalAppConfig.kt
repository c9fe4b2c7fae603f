/*
 * Holds one setting, the ePin switch, which DEFAULT turns off.
 */
package org.dorvorix.core.clean.feature.sdk.app.domain.model

data class LocalAppConfig(
        val ePinEnabled: Boolean,
) {

    companion object {
        val DEFAULT = LocalAppConfig(
                ePinEnabled = false,
        )
    }
}
