package org.dorvorix.instanceid.sdk.data

import org.dorvorix.base.domain.failure.Failure

/**
 * The Firebase installation id could not be had; message tells why.
 */
class FirebaseInstallationsFailure(val message: String) : Failure.FeatureFailure<String>(message)
