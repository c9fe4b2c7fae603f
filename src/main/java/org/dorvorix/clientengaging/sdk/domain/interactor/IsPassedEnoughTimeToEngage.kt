/*
 * Picks a reference date and a day threshold, then compares elapsed days with it; the config is
 * read on each run, so a changed config applies to the next check.
 */
package org.dorvorix.clientengaging.sdk.domain.interactor

import java.util.Date
import java.util.concurrent.TimeUnit
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.clientengaging.sdk.data.ClientEngagingRepository
import org.dorvorix.clientengaging.sdk.domain.model.ClientEngaging
import org.dorvorix.clientengaging.sdk.domain.util.getCurrentDate
import org.dorvorix.either.Either
import org.dorvorix.either.success

/**
 * True when the review is enabled and, with no earlier engaging, daysForReview have passed since
 * installation; after an engaging, daysBetweenReviews since it.
 */
class IsPassedEnoughTimeToEngage(
    private val clientEngaging: ClientEngaging,
    private val getAppInstallationDate: GetAppInstallationDate,
    private val repository: ClientEngagingRepository
) : UseCase<Boolean, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure<*>, Boolean> {
        val config = clientEngaging.config
        // A disabled config returns false without touching storage.
        if (config.isDisabled()) return false.success()

        // A stored date means an earlier engaging; any Left from the repository falls back to the
        // installation date and daysForReview.
        val (since, days) = when (val lastEngaging = repository.getLastEngagingDate()) {
            is Either.Right -> lastEngaging.b to config.daysBetweenReviews
            is Either.Left -> getAppInstallationDate(None).getOrReturn() to config.daysForReview
        }
        // Days are fractional, e.g. 36 hours is 1.5 days, which passes a threshold of 1 but not 2.
        return (daysBetween(since, getCurrentDate()) >= days).success()
    }

    /**
     * Elapsed milliseconds divided by the 86,400,000 in one day.
     */
    private fun daysBetween(from: Date, to: Date): Double =
        (to.time - from.time).toDouble() / TimeUnit.DAYS.toMillis(1)
}
