/*
 * Both extensions return the same SavedCardsDelegate object. The list the card transfer
 * coordinator stores is therefore the flow the recipient-selection view model gets from it.
 */
@file:JvmName("SavedCardsDelegateKt")

package org.dorvorix.core.clean.feature.ui.payment.card.model

import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.flow.MutableStateFlow
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Card
import org.dorvorix.core.clean.feature.ui.payment.card.navigation.CardTransferCoordinator
import org.dorvorix.core.clean.feature.ui.payment.card.viewmodel.CardTransferSelectRecipientViewModel

internal fun CardTransferSelectRecipientViewModel.savedRecipientsCards(): ReadOnlyProperty<Any, MutableStateFlow<List<Card.Saved>>> {
    return SavedCardsDelegate
}

internal fun CardTransferCoordinator.savedRecipientsCards(): ReadOnlyProperty<Any, MutableStateFlow<List<Card.Saved>>> {
    return SavedCardsDelegate
}
