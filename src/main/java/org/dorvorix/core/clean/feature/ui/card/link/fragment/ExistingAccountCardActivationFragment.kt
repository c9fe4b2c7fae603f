/*
 * Activation step for linking a card to an existing account: linkCard passes the card token and
 * the account id to the view model. Both values come from the arguments written by newInstance.
 */
package org.dorvorix.core.clean.feature.ui.card.link.fragment

import android.os.Bundle

class ExistingAccountCardActivationFragment : CardActivationFragment() {
    /**
     * This throws on first access if the arguments carry no id.
     */
    private val accountId: Long by lazy { requireArguments()[ARGUMENT_KEY_ACCOUNT_ID] as Long }

    override fun linkCard() = viewModel.linkCardToExistingAccount(cardToken, accountId)

    companion object {
        private const val ARGUMENT_KEY_ACCOUNT_ID = "accountId"

        fun newInstance(cardToken: String, accountId: Long) =
                ExistingAccountCardActivationFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARGUMENT_KEY_CARD_TOKEN, cardToken)
                        putLong(ARGUMENT_KEY_ACCOUNT_ID, accountId)
                    }
                }
    }
}
