package org.dorvorix.core.managers

import io.reactivex.Single
import org.dorvorix.core.api.Api
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.converter.toPayees
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.Payee

/**
 * Legacy access to the client's pals, the clients paid by DIP before, as the server lists them.
 */
class PalsManager private constructor() {

    /**
     * A new request on each subscription, run on the subscribing thread. A missing list in the
     * answer gives an empty one.
     */
    val rxPalsList: Single<List<Payee.Pal>>
        get() = Api.get().getPals().map { it.toPayees() }

    companion object {
        private val instance = PalsManager()

        @JvmStatic
        fun getInstance(): PalsManager = instance
    }
}
