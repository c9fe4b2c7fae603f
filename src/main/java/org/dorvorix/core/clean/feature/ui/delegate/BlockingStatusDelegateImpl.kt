package org.dorvorix.core.clean.feature.ui.delegate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.BlockingStatus

/**
 * The client's blocking status, shared by everything that reads it. Readers always get the same
 * LiveData, which follows the last LiveData a repository has set, so a reader that came before the
 * repository still sees its values.
 */
object BlockingStatusDelegate : ReadWriteProperty<Any?, LiveData<BlockingStatus>> {

    private val status = MediatorLiveData<BlockingStatus>()

    private var source: LiveData<BlockingStatus>? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): LiveData<BlockingStatus> = status

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: LiveData<BlockingStatus>) {
        source?.let { status.removeSource(it) }
        source = value
        status.addSource(value) { status.value = it }
    }
}
