/*
 * Holds the notifications view model so that tile loading can be started later as a single suspend
 * call.
 */
package org.dorvorix.core.clean.feature.ui.notification.list

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.Tile
import org.dorvorix.either.Either

private class LoadDataTilesAsync (private val viewModel: NotificationsViewModel) {
    suspend operator fun invoke(): Either<Failure<*>, List<Tile>> {
        // UseCase.None is the argument because the tile call takes no input.
        return viewModel.getTiles(UseCase.None)
    }
}
