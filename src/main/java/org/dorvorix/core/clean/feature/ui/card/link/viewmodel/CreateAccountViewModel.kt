/*
 * Holds the account name entered by the user; it starts as an empty string.
 */
package org.dorvorix.core.clean.feature.ui.card.link.viewmodel

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel

class CreateAccountViewModel: BaseViewModel() {

    var accountName = String.empty()

}
