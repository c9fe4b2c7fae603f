package org.dorvorix.core.clean.feature.ui.topup.card.viewmodel

import org.dorvorix.core.model.move_funds.AccountWrapper

/**
 * An account as the top-up screens list it: the wrapped account the dropdowns show.
 */
internal typealias UiTopupAccountItem = AccountWrapper
