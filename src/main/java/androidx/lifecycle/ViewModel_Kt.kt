package androidx.lifecycle

import org.dorvorix.core.clean.feature.sdk.sca.job.ScaPort

/**
 * Returns the [ScaPort] instance associated with the specified [ViewModel].
 *
 * @return The [ScaPort] resource associated with the [ViewModel] instance.
 * @receiver The [ViewModel] instance for which to retrieve the port.
 */
val ViewModel.scaPort: ScaPort
    get() {
        // setTagIfAbsent returns any value already stored, so each ViewModel keeps a single
        // ScaPort even if first accesses race.
        return getTag(PORT_KEY) ?: setTagIfAbsent(PORT_KEY, ScaPort())
    }

/**
 * The key used to store and retrieve the [ScaPort] instance associated with the [ViewModel].
 */
private const val PORT_KEY: String = "org.dorvorix.sca.ScaPort.PORT_KEY"
