/*
 * Activation step for linking a card to a newly created account: linkCard passes the card token
 * and the name chosen in CreateAccountFragment to the view model.
 */
package org.dorvorix.core.clean.feature.ui.card.link.fragment

import android.os.Bundle

class NewAccountCardActivationFragment : CardActivationFragment() {
    /**
     * The name is read lazily from the arguments written by newInstance, and the cast throws if it
     * is missing.
     */
    private val accountName: String by lazy { requireArguments()[ARGUMENT_KEY_ACCOUNT_NAME] as String }

    override fun linkCard() = viewModel.linkCardToNewAccount(cardToken, accountName)

    companion object {
        private const val ARGUMENT_KEY_ACCOUNT_NAME = "account_name"

        fun newInstance(cardToken: String, accountName: String) =
                NewAccountCardActivationFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARGUMENT_KEY_CARD_TOKEN, cardToken)
                        putString(ARGUMENT_KEY_ACCOUNT_NAME, accountName)
                    }
                }
    }
}
