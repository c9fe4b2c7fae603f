/*
 * Saves and reads the date of the last client engagement. Dates are stored as epoch milliseconds
 * in ClientEngagingStorage, and the Repository helpers wrap results in Either.
 */
package org.dorvorix.clientengaging.sdk.data

import java.util.Date
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.loadFromStorage
import org.dorvorix.base.domain.repository.saveToStorage
import org.dorvorix.either.Either
import org.dorvorix.either.map

interface ClientEngagingRepository {
    fun saveEngagingDate(date: Date): Either<Failure<*>, UseCase.None>
    fun getLastEngagingDate(): Either<Failure<*>, Date>

    class Storage(
        private val storage: ClientEngagingStorage,
    ) : Repository(), ClientEngagingRepository {
        override fun saveEngagingDate(date: Date) = saveToStorage(storage.saveEngagingDate(date.time))
        // A failed load stays a Left, and only a loaded value is turned back into a Date.
        override fun getLastEngagingDate() = loadFromStorage(storage.getLastEngagingDate()).map { Date(it) }
    }
}
