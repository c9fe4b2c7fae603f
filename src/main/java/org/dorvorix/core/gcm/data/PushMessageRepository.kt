/*
 * Relays push message types from senders to observers through LiveData, with every result wrapped
 * as a successful Either.
 */
package org.dorvorix.core.gcm.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.gcm.model.PushMessageType
import org.dorvorix.either.Either

interface PushMessageRepository {
    fun observeMessages(): Either<Failure<*>, LiveData<PushMessageType>>
    fun postMessage(type: PushMessageType): Either<Failure<*>, UseCase.None>

    class Proxy : PushMessageRepository {
        private val _pushMessage: MutableLiveData<PushMessageType> = MutableLiveData()
        // The liveData builder forwards values from the mutable source only while the result has
        // active observers.
        private val pushMessage: LiveData<PushMessageType> = liveData { emitSource(_pushMessage) }

        override fun observeMessages(): Either<Failure<*>, LiveData<PushMessageType>> {
            return Either.Right(pushMessage)
        }

        override fun postMessage(type: PushMessageType): Either<Failure<*>, UseCase.None> {
            // postValue hands the value to the main thread, so any thread may call this; posts
            // made before delivery keep only the last.
            _pushMessage.postValue(type)
            return Either.Right(UseCase.None)
        }
    }
}
