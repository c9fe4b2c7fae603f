/*
 * Base ViewModel that sends the failures and events from Either results into LiveData streams and
 * tracks running coroutine jobs as a loading list. Subclasses wrap jobs with withLoading, which
 * adds each job and removes it when the job completes. Either results go through handle, getOrNull
 * or getOr: a Left is given to a failure handler (postFailure unless another is passed), and a
 * Right is posted or returned. The public LiveData wrap the private holders through liveData and
 * emitSource.
 */
package org.dorvorix.ui.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.debug
import org.dorvorix.either.Either
import org.dorvorix.either.Either.Left
import org.dorvorix.either.Either.Right
import org.dorvorix.either.getOr as rightOrNull
import org.dorvorix.ui.livedata.BufferedMutableLiveData

/**
 * Base class to simplify some globals operations:
 * - manage and publish failures
 * - manage loaders
 *
 */
abstract class SimpleViewModel : ViewModel() {

    companion object {
        /**
         * WhileSubscribed keeps the upstream flow running for this many milliseconds after the
         * last collector leaves, so a quick resubscription does not restart it.
         */
        private const val STATE_FLOW_SUBSCRIPTION_TIMEOUT_MILLIS = 5000L
    }

    /**
     * The log tag for [Log]
     */
    protected val TAG: String = this::class.java.simpleName

    /**
     * Holds the jobs now running; it stays null until the first job is added.
     */
    private val _loading: MutableLiveData<ArrayList<Job>> =
        MutableLiveData<ArrayList<Job>>()

    /**
     * Publish the list of running job
     */
    val loading: LiveData<ArrayList<Job>> =
        liveData {
            emitSource(_loading)
        }

    private val _failure = BufferedMutableLiveData<Failure<*>>()
    val failure: LiveData<Failure<*>> =
        liveData {
            emitSource(_failure)
        }

    private val _event =
        BufferedMutableLiveData<Event<*>>()
    val event: LiveData<Event<*>> =
        liveData {
            emitSource(_event)
        }

    open fun postFailure(failure: Failure<*>) {
        debug { Log.d(TAG, "$failure") }
        // Send the failure
        _failure.value = failure
        // Erase the failure it's like we are using an event
        _failure.value = Failure.Erase
    }

    open fun postEvent(event: Event<*>) {
        debug { Log.d(TAG, "$event") }
        _event.value = event
    }


    protected open fun withLoading(job: Job): Job {
        addLoading(job)
        // The handler fires on normal completion, failure or cancellation, so every wrapped job
        // leaves the list.
        job.invokeOnCompletion { removeLoading(job) }
        return job
    }

    private fun addLoading(job: Job) {
        debug { Log.d(TAG, "Loader: add    $job") }
        // The list is changed in place and then reassigned so observers are notified; a job added
        // twice appears twice, and each remove drops one occurrence.
        _loading.value = (_loading.value ?: arrayListOf()).apply {
            add(job)
        }
    }

    private fun removeLoading(job: Job) {
        debug { Log.d(TAG, "Loader: remove $job") }
        _loading.value = (_loading.value ?: arrayListOf()).apply {
            remove(job)
        }
    }

    /**
     * Both branches return Unit.
     */
    protected fun Either<Failure<*>, Event<*>>.handle() =
        when (this) {
            is Left -> postFailure(failure = this.a)
            is Right -> postEvent(event = this.b)
        }

    /**
     * For a Left, the when yields Unit from onFailure, and the safe cast turns it into null; a
     * Right whose value is not an R also gives null.
     */
    protected inline fun <reified R> Either<Failure<*>, R>.getOrNull(onFailure: (Failure<*>) -> Unit = ::postFailure): R? =
        when (this) {
            is Left -> onFailure(this.a)
            is Right -> this.b
        } as? R

    /**
     * Same as getOrNull, for the callers that give neither a failure handler nor a default; those
     * that give a handler import org.dorvorix.either.getOr. Its JVM name keeps it apart from the
     * subclasses' own getOr(result).
     */
    @JvmName("getOrPostingFailure")
    protected fun <R> Either<Failure<*>, R>.getOr(): R? = rightOrNull(::postFailure)

    /**
     * Same cast as getOrNull, but defaultBlock supplies the result whenever that would be null,
     * including a Right holding null.
     */
    protected inline fun <reified R> Either<Failure<*>, R>.getOr(
        onFailure: (Failure<*>) -> Unit = ::postFailure,
        defaultBlock: () -> R
    ): R =
        (when (this) {
            is Left -> onFailure(this.a)
            is Right -> this.b
        } as? R) ?: defaultBlock()

    /**
     * Collectors see initialValue until the flow first emits.
     */
    protected fun <T> Flow<T>.stateInViewModel(initialValue: T): StateFlow<T> = stateIn(
        viewModelScope,
        started = SharingStarted.WhileSubscribed(STATE_FLOW_SUBSCRIPTION_TIMEOUT_MILLIS),
        initialValue = initialValue
    )

}
