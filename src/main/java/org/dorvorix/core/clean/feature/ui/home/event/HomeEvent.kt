/*
 * Sealed event base for the home feature, carrying one payload value.
 */
package org.dorvorix.core.clean.feature.ui.home.event

import org.dorvorix.base.domain.event.Event

sealed class HomeEvent<T>(data: T) : Event<T>(data)
