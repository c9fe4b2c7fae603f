/*
 * Starts a card transfer in the destination's coroutine scope. It fetches the recipient's saved
 * cards on the IO dispatcher and stores them in the shared saved-cards flow. It then navigates
 * from the send-money screen to adding a card when the list is empty, or to choosing one
 * otherwise. Failures go to the destination's failure handler.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.from
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.interactor.GetRecipientsCards
import org.dorvorix.core.clean.feature.ui.payment.card.model.savedRecipientsCards
import org.dorvorix.core.clean.feature.ui.payment.common.fragment.SendMoneyFragmentDirections
import org.dorvorix.either.Either
import org.dorvorix.ui.navigation.Coordinator

internal class CardTransferCoordinator(
    destination: SendCardTransferCoordinator.Destination.Start,
    private val getRecipientsCards: GetRecipientsCards
) : Coordinator, CoroutineScope by destination.scope {

    private val loadingHandler = destination.loadingHandler

    private val failureHandler = destination.failureHandler

    private val savedCards by savedRecipientsCards()

    /**
     * Main.immediate starts the coroutine at once when already on the main thread. launch returns
     * the Job, and the trailing let passes it to loadingHandler.
     */
    override fun coordinate(fragment: Fragment): Unit = launch(Dispatchers.Main.immediate) {
        when (val result = withContext(Dispatchers.IO) { getRecipientsCards(UseCase.None) }) {
            is Either.Left -> {
                failureHandler(result.a)
            }
            is Either.Right -> {
                val cards = result.b
                // Stored before navigating, so the screen opened next finds the list already set.
                savedCards.value = cards

                // A null result from from skips navigation.
                fragment
                    .findNavController()
                    .from(R.id.sendMoneyFragment)
                    ?.navigate(
                        if (cards.isEmpty()) {
                            SendMoneyFragmentDirections
                                .actionSendMoneyFragmentToAddRecipientCardFragment()
                        } else {
                            SendMoneyFragmentDirections
                                .actionSendMoneyFragmentToSelectRecipientCardFragment()
                        }
                    )
            }
        }
    }.let { loadingHandler(it) }
}
