/*
 * Deletes a saved recipient card through the repository. When that succeeds, it returns a copy of
 * the given list without that card, and a failure is reported as RecipientDeleteFailure.
 */
package org.dorvorix.core.clean.feature.sdk.payment.card.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.payment.card.data.CardTransferRepository
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.failure.CardTransferFailure
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Card
import org.dorvorix.either.Either
import org.dorvorix.either.map
import org.dorvorix.either.success

class DeleteRecipientCard internal constructor(
    private val cardTransferRepository: CardTransferRepository
) : UseCase<List<Card.Saved>, DeleteRecipientCard.Params>() {

    /**
     * The local list is trimmed only inside map, so a failed delete leaves it untouched and
     * returns no list.
     */
    override suspend fun run(params: Params): Either<Failure<*>, List<Card.Saved>> =
        cardTransferRepository.deleteCard(params.id)
            .map {
                // drop the deleted card from the local list
                val cards = params.cards.toMutableList()
                // Walks the copy while counting positions. The loop stops right after removeAt, so
                // the iterator is not advanced after the list has changed. Only the first matching
                // id is removed. For example, ids [5, 7, 9] with id 7 removes index 1 and gives
                // [5, 9]. With no match, the copy comes back unchanged.
                cards.iterator().apply {
                    var index = 0
                    while (this.hasNext()) {
                        if (next().id == params.id) {
                            cards.removeAt(index)
                            break
                        }
                        index++
                    }
                }
                cards
            }
            .getOrReturn()
            .success()

    /**
     * Wraps any failure from this use case with its cause and location as a delete failure.
     */
    override fun wrapFailure(causedBy: Failure<*>?, at: StackTraceElement?): Failure<*> =
        CardTransferFailure.RecipientDeleteFailure(causedBy, at)

    /**
     * Shortcut that builds Params from the id and the current list.
     */
    suspend operator fun invoke(id: Long, cards: List<Card.Saved>): Either<Failure<*>, List<Card.Saved>> =
        invoke(Params(id, cards))

    class Params(val id: Long, val cards: List<Card.Saved>)
}
