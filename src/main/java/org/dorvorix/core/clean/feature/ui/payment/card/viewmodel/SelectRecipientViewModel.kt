/*
 * Abstract base for choosing among saved recipient cards. It exposes a flow of saved cards, a
 * delete action that takes a CardModel, and a loading flag, and
 * CardTransferSelectRecipientViewModel extends it.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.ui.payment.card.model.CardModel

abstract class SelectRecipientViewModel : BaseViewModel() {

    abstract val savedCards: Flow<List<CardModel>>

    abstract fun deleteSavedCard(card: CardModel)

    abstract val isLoading: Flow<Boolean>
}
