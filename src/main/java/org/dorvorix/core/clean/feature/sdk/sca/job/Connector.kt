package org.dorvorix.core.clean.feature.sdk.sca.job

/**
 * The other end of a Port: what a job calls to get the user's answer.
 */
interface Connector<Params, Result> {
    suspend fun proceed(params: Params): Result
}
