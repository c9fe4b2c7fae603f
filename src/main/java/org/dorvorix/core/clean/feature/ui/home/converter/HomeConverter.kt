/*
 * Maps domain models to what the home screen and the engagement library need; an account keeps
 * only its id, name and available balance.
 */
package org.dorvorix.core.clean.feature.ui.home.converter

import org.dorvorix.clientengaging.sdk.domain.model.Config
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.app.domain.model.EngageConfig
import org.dorvorix.core.clean.feature.ui.home.model.AccountPresentation

internal fun Account.toPresentation() = AccountPresentation(id, name, balance.available)

internal fun List<Account>.toPresentations() = map { it.toPresentation() }

/**
 * Arguments are positional, so their order must match Config's parameter order.
 */
internal fun EngageConfig.toClientEngagingConfig() = Config(
    daysBetweenReviews, daysForReview, isReviewEnabled
)
