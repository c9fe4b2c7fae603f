/*
 * Declares a holder for a nullable connector from Params to Result.
 */
package org.dorvorix.core.clean.feature.sdk.sca.job

interface Port<Params, Result> {
    var connector: Connector<Params, Result>?
}
