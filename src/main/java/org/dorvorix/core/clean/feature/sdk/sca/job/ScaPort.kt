/*
 * Holds the SCA connector for a port; closing it clears the reference, so later readers get null.
 */
package org.dorvorix.core.clean.feature.sdk.sca.job

import java.io.Closeable
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.ui.sca.model.ScaResult
import org.dorvorix.either.Either

class ScaPort : Port<String, Either<Failure<*>, ScaResult>>, Closeable {

    override var connector: Connector<String, Either<Failure<*>, ScaResult>>? = null

    override fun close() {
        connector = null
    }
}
