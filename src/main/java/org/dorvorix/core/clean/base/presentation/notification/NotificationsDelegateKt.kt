/*
 * Fragments and view models delegate to the same singleton flow. Fragments see it as a read-only
 * Flow, while view models get the mutable flow so they can emit into it.
 */
@file:JvmName("NotificationsDelegateKt")

package org.dorvorix.core.clean.base.presentation.notification

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import org.dorvorix.core.clean.base.presentation.notification.notification.Notification

fun Fragment.notifications(): ReadOnlyProperty<Any, Flow<Notification>> = NotificationsDelegate

fun ViewModel.notifications(): ReadOnlyProperty<Any, MutableSharedFlow<Notification>> =
  NotificationsDelegate
