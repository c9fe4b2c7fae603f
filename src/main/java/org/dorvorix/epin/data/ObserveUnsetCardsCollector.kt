/*
 * Adapts a cache flow of raw results into the repository's Either stream. Each cache value passes
 * through emit once, becoming either a list of cards or a cache failure before being sent
 * downstream.
 */
package org.dorvorix.epin.data

import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.cacheFailureFactory
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success
import org.dorvorix.epin.data.entity.CardCacheEntity
import org.dorvorix.epin.domain.converter.toCards
import org.dorvorix.epin.domain.model.Card

// Maps each cache result to cards or a cache failure and forwards it.
internal class ObserveUnsetCardsCollector(
  private val collector: FlowCollector<Either<Failure<*>, List<Card>>>,
  private val repository: Repository
) : FlowCollector<Result<List<CardCacheEntity>>> {

  override suspend fun emit(value: Result<List<CardCacheEntity>>) {
    val either = if (value.isSuccessful) {
      success(value.value.toCards())
    } else {
      // A failed result must hold an exception; otherwise the non-null assertion throws and ends
      // the flow with that error.
      failure(cacheFailureFactory.produce(value.exception!!))
    }
    // Suspends until the downstream collector has handled the value, so a slow consumer also slows
    // the cache flow.
    collector.emit(either)
  }

}
