/*
 * Reads and writes the app instance UUID as Either results. The Storage implementation delegates
 * to AppInstanceUuidStorage and wraps its results with Repository's loadFromStorage and
 * saveToStorage helpers.
 */
package org.dorvorix.instanceid.sdk.data

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.loadFromStorage
import org.dorvorix.base.domain.repository.saveToStorage
import org.dorvorix.either.Either

interface AppInstanceUuidRepository {

    fun getAppInstanceUuid(): Either<Failure<*>, String>

    /**
     * A successful save carries UseCase.None because there is no value to return.
     */
    fun saveAppInstanceUuid(instanceId: String): Either<Failure<*>, UseCase.None>

    class Storage(private val storage: AppInstanceUuidStorage) : Repository(),
        AppInstanceUuidRepository {

        override fun getAppInstanceUuid() =
            loadFromStorage(storage.getAppInstanceUuid())

        override fun saveAppInstanceUuid(instanceId: String) =
            saveToStorage(storage.saveAppInstanceUuid(instanceId))
    }
}
