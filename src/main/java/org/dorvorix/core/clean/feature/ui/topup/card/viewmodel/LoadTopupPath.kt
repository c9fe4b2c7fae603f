package org.dorvorix.core.clean.feature.ui.topup.card.viewmodel

import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupPath
import org.dorvorix.either.Either

internal suspend fun TopupCardViewModel.loadTopupPath() {
    // On failure the error is emitted and the path falls back to EMPTY
    topupPath.value = when (val either = pathCommandNode()) {
        is Either.Left -> {
            // This runs before topupPath is assigned, so a suspending emit delays the EMPTY
            // fallback.
            _internalFlow.emit(either.a)
            TopupPath.EMPTY
        }
        is Either.Right -> either.b
    } as TopupPath
}
