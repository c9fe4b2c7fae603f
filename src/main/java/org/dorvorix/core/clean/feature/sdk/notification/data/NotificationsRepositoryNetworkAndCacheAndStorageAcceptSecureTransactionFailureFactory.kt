/*
 * Chains two failure factories: a failure from thisPlus is returned unchanged unless it is a
 * Failure.BadRequest, which is passed to other as its reason.
 */
package org.dorvorix.core.clean.feature.sdk.notification.data

import org.dorvorix.base.domain.failure.Failure

class NotificationsRepositoryNetworkAndCacheAndStorageAcceptSecureTransactionFailureFactory(
    private val thisPlus: Failure.Factory<Any>,
    private val other: Failure.Factory<Any>
) : Failure.Factory<Any> {

    override fun produce(reason: Any): Failure<*> =
        thisPlus.produce(reason).let {
            if (it is Failure.BadRequest) {
                other.produce(it)
            } else {
                it
            }
        }

}
