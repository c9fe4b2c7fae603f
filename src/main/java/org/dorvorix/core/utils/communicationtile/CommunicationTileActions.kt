package org.dorvorix.core.utils.communicationtile

import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.sdk.tile.data.TilesRepository
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.Tile
import org.dorvorix.core.utils.communicationtile.actions.ActionCheckBlockingStatus
import org.dorvorix.core.utils.communicationtile.actions.ActionFddRequest
import org.dorvorix.core.utils.communicationtile.actions.ActionLinkCard
import org.dorvorix.core.utils.communicationtile.actions.ActionOrderPlasticCard
import org.dorvorix.core.utils.communicationtile.actions.ActionSetEPin
import org.dorvorix.core.utils.communicationtile.actions.ActionTopupAccount
import org.dorvorix.core.utils.communicationtile.actions.BaseAction
import org.dorvorix.either.getOrNull
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * What each kind of communication tile shows and does, by the tile's request type id: its icon and
 * the action a tap runs. An unknown type has the default icon and no action.
 */
object CommunicationTileActions : KoinComponent {

    private const val FDD_REQUEST = 500L
    private const val LINK_CARD = 501L
    private const val ORDER_PLASTIC_CARD = 502L
    private const val SET_EPIN = 503L
    private const val TOPUP_ACCOUNT = 504L

    @JvmStatic
    fun getCommunicationTileActionByTypeId(typeId: Long): Pair<Int?, BaseAction?> =
        when (typeId) {
            FDD_REQUEST -> R.drawable.ic_tile_update to ActionFddRequest()
            LINK_CARD -> R.drawable.ic_link_card to ActionCheckBlockingStatus(ActionLinkCard())
            ORDER_PLASTIC_CARD -> R.drawable.ic_order_card to ActionCheckBlockingStatus(ActionOrderPlasticCard())
            SET_EPIN -> R.drawable.ic_card to ActionSetEPin()
            TOPUP_ACCOUNT -> R.drawable.ic_topup to ActionTopupAccount()
            else -> R.drawable.ic_tile_update to null
        }

    /**
     * Whether the client's notification tiles, as last loaded, ask for the full registration.
     */
    @JvmStatic
    fun isHasFddRequestTile(): Boolean = fddRequestTile() != null

    /**
     * The message of that tile; empty without one.
     */
    @JvmStatic
    fun getFddTileMessage(): String = fddRequestTile()?.message.orEmpty()

    private fun fddRequestTile(): Tile? =
        get<TilesRepository>().observeNotificationTiles().getOrNull()?.value
            ?.firstOrNull { it.requestTypeId == FDD_REQUEST }
}
