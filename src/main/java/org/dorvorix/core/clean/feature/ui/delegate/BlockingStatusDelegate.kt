/*
 * Three extension functions each return the same BlockingStatusDelegate instance. Only the
 * Repository receiver gets the writable property type, so View and LifecycleOwner callers can read
 * the status but cannot assign it.
 */
package org.dorvorix.core.clean.feature.ui.delegate

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.BlockingStatus

fun View.blockingStatus(): ReadOnlyProperty<Any?, LiveData<BlockingStatus>> =
    BlockingStatusDelegate

fun LifecycleOwner.blockingStatus(): ReadOnlyProperty<Any?, LiveData<BlockingStatus>> =
    BlockingStatusDelegate

fun Repository.blockingStatus(): ReadWriteProperty<Any?, LiveData<BlockingStatus>> =
    BlockingStatusDelegate
