/*
 * Abstract use case from a Long to a Boolean; subclasses implement run.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor


import org.dorvorix.base.domain.interactor.UseCase

abstract class IsAccountEligibleForGPay : UseCase<Boolean, Long>()
