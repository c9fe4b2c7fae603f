/*
 * Abstract no-input use case whose success value is a CanAddCardToGPay event, not a Boolean.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor

import org.dorvorix.core.clean.feature.sdk.gpay.domain.event.GPayEvent
import org.dorvorix.base.domain.interactor.UseCase

abstract class HasEligibleAccountForGPay : UseCase<GPayEvent.CanAddCardToGPay, UseCase.None>()
