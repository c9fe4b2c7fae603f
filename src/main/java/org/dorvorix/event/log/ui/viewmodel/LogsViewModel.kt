/*
 * Loads the log once through GetLog into LiveData, keeps the row the user selected, and turns
 * either of them into plain text.
 */
package org.dorvorix.event.log.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.either.Either
import org.dorvorix.event.log.sdk.domain.interactor.GetLog
import org.dorvorix.event.log.sdk.domain.model.LogItem
import org.dorvorix.ui.viewmodel.SimpleViewModel

class LogsViewModel internal constructor(private val getLog: GetLog) : SimpleViewModel() {

    /**
     * The liveData builder starts only once the LiveData is observed, so log.value stays null
     * until then.
     */
    val log: LiveData<List<LogItem>> = liveData {
        when (val data = getLog(UseCase.None)) {
            is Either.Left -> {
                // The failure is reported and an empty log is shown instead
                postFailure(data.a)
                emit(emptyList())
            }
            is Either.Right -> {
                emit(data.b)
            }
        }
    }

    private val _selected = MutableLiveData<LogItem>()
    val selected: LiveData<LogItem> = _selected

    fun select(item: LogItem?) {
        _selected.value = item
    }

    fun prepareLog(): String {
        // Before the log has emitted, orEmpty makes this an empty string; each item becomes one
        // line through its toString.
        return log.value.orEmpty().joinToString(separator = System.lineSeparator())
    }

    fun prepareSelectedLog(): String {
        return selected.value?.toString()
            ?: "Empty log"
    }
}
