/*
 * Declares the card e-PIN data contract and implements it over a remote API and a local card
 * cache. Observing streams cache results. A one-shot read uses the cache while it reports itself
 * relevant; otherwise it calls the API and saves a successful result. Refreshing always calls the
 * API and saves on success. Deleting and clearing touch only the cache, while setting an e-PIN
 * goes only to the API.
 */
package org.dorvorix.epin.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.cacheFailureFactory
import org.dorvorix.base.domain.repository.request
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.map
import org.dorvorix.either.success
import org.dorvorix.epin.data.api.CardsCache
import org.dorvorix.epin.data.api.EPinApi
import org.dorvorix.epin.data.entity.CardEPinEntity
import org.dorvorix.epin.domain.converter.toCardCacheEntities
import org.dorvorix.epin.domain.converter.toCards
import org.dorvorix.epin.domain.converter.toCardsCache
import org.dorvorix.epin.domain.model.Card

interface EPinRepository {

  fun observeUnsetCards(): Flow<Either<Failure<*>, List<Card>>>

  fun getUnsetCards(): Either<Failure<*>, List<Card>>

  fun updateUnsetCards(): Either<Failure<*>, UseCase.None>

  fun deleteCard(cardId: Long): Either<Failure<*>, UseCase.None>

  fun setEPin(cardId: Long, ePin: String): Either<Failure<*>, UseCase.None>

  fun clearCache(): Either<Failure<*>, UseCase.None>

  class NetworkAndCache(
    private val ePinApi: EPinApi,
    private val cardsCache: CardsCache
  ) : Repository(), EPinRepository {

    override fun observeUnsetCards(): Flow<Either<Failure<*>, List<Card>>> {
      return flow {
        // The outer flow's collector is wrapped in ObserveUnsetCardsCollector, so each cache
        // emission is converted and re-emitted here; nothing is read until the returned flow is
        // collected.
        cardsCache.observe().collect(ObserveUnsetCardsCollector(this, this@NetworkAndCache))
      }
    }

    // Served from the cache while it is relevant, otherwise fetched and cached.
    override fun getUnsetCards(): Either<Failure<*>, List<Card>> =
      if (cardsCache.isRelevant) {
        val all = cardsCache.all
        if (all.isSuccessful) {
          success(all.value.toCards())
        } else {
          // A failed cache read must carry an exception, or the non-null assertion throws instead
          // of returning a failure.
          failure(cacheFailureFactory.produce(all.exception!!))
        }
      } else {
        request(ePinApi.getCardsWithoutEPin(), emptyArray()) {
          it.toCards()
        }
          .also {
            // Only a successful fetch is saved; on failure the cache is left as it was and the
            // failure is returned unchanged.
            if (it is Either.Right) {
              cardsCache.save(it.b.toCardCacheEntities())
            }
          }
      }

    // Never reads the cache: the API list is copied with toList, saved through toCardsCache on
    // success, then replaced by None, so callers learn only success or the request failure.
    override fun updateUnsetCards(): Either<Failure<*>, UseCase.None> = request(ePinApi.getCardsWithoutEPin(), emptyArray()) {
        it.toList()
      }
      .also {
        if (it is Either.Right) {
          cardsCache.save(it.b.toCardsCache())
        }
      }
    .map { UseCase.None }

    override fun deleteCard(cardId: Long): Either<Failure<*>, UseCase.None> {
      // Removes the card locally only and reports success whatever the cache does; no API call is
      // made.
      cardsCache.delete(cardId)
      return success(UseCase.None)
    }

    // Sent straight to the API with no cache update, so a cached copy of the card is not changed
    // here.
    override fun setEPin(cardId: Long, ePin: String) = request(ePinApi.setEPin(CardEPinEntity(cardId, ePin)))

    override fun clearCache(): Either<Failure<*>, UseCase.None> {
      cardsCache.clear()
      return success(UseCase.None)
    }

  }

}
