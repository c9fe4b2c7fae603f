/*
 * Declares a view model built with a GetCardLinkSuitableAccounts interactor that adds no members
 * of its own to BaseViewModel.
 */
package org.dorvorix.core.clean.feature.ui.card.link.viewmodel

import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.card.link.domain.interactor.GetCardLinkSuitableAccounts

class SelectAccountViewModel(
    private val getCardLinkSuitableAccounts: GetCardLinkSuitableAccounts
) : BaseViewModel()
