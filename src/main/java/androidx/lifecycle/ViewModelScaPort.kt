package androidx.lifecycle

import org.dorvorix.core.clean.feature.sdk.sca.job.ScaPort

/**
 * Call form of [scaPort].
 */
fun ViewModel.getScaPort(): ScaPort = scaPort
