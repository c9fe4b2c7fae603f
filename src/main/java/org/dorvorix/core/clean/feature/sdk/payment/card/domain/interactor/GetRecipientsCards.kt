/*
 * Loads the saved recipient cards from the repository and maps each record to Card.Saved. The card
 * network is derived from the masked PAN through PreparePan and then GetCardNetwork.
 */
package org.dorvorix.core.clean.feature.sdk.payment.card.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.payment.card.data.CardTransferRepository
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Card
import org.dorvorix.either.Either
import org.dorvorix.either.success
import org.dorvorix.paymentcard.domain.interactor.GetCardNetwork
import org.dorvorix.paymentcard.domain.interactor.PreparePan
import org.dorvorix.paymentcard.domain.model.CardNetwork

class GetRecipientsCards internal constructor(
  private val cardTransferRepository: CardTransferRepository,
  private val preparePan: PreparePan,
  private val getCardNetwork: GetCardNetwork
) : UseCase<List<Card.Saved>, None>() {
  /**
   * getCards is the only call whose result goes through getOrReturn. An empty repository list
   * gives an empty successful list, and cards keep the repository's order.
   */
  override suspend fun run(params: None): Either<Failure<*>, List<Card.Saved>> = mutableListOf<Card.Saved>().apply {
    cardTransferRepository.getCards().getOrReturn().forEach { cardData ->
      add(Card.Saved(
        id = cardData.id, name = cardData.name, maskedPan = cardData.maskedPan,
        network = preparePan(cardData.maskedPan).fold(ifLeft = { String.empty() }, ifRight = { it })
          .let { pan -> getCardNetwork(pan).fold(ifLeft = { CardNetwork.UNKNOWN }, ifRight = { it }) }
      )
      )
    }
  }.success()
}
