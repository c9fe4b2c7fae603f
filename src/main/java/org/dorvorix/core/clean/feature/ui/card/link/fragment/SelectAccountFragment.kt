/*
 * Shows the accounts passed in its arguments as a list, with a button for a new account, and hands
 * the chosen next screen to the hosting LinkCardContainerActivity. newInstance writes the
 * arguments, and they are read lazily once the view is built. The card token, and for a new
 * account the card currency, go forward to the screen that follows.
 */
package org.dorvorix.core.clean.feature.ui.card.link.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.ui.card.link.activity.LinkCardContainerActivity
import org.dorvorix.core.clean.feature.ui.card.link.adapter.AccountsAdapter
import org.dorvorix.core.clean.feature.ui.card.link.model.AccountPresentation
import org.dorvorix.core.clean.feature.ui.card.link.model.CurrencyPresentation

/**
 * Lists the accounts the card can be linked to. Picking one goes on to activation for that
 * account; where the bank allows it, the card can go to a new account instead.
 */
class SelectAccountFragment : BaseFragment() {

    /**
     * The cast throws if the argument is missing, so the fragment must be created through
     * newInstance.
     */
    private val cardToken: String by lazy { requireArguments()[ARGUMENT_KEY_CARD_TOKEN] as String }
    private val accounts: List<AccountPresentation> by lazy {
        // A missing list gives an empty list instead of failing.
        requireArguments().getParcelableArrayList<AccountPresentation>(ARGUMENT_KEY_ACCOUNTS).orEmpty()
    }
    /**
     * A missing flag reads as false, which hides the new-account button.
     */
    private val canOpenNewAccount: Boolean by lazy { requireArguments().getBoolean(ARGUMENT_KEY_CAN_OPEN_NEW_ACCOUNT) }
    private val cardCurrency: CurrencyPresentation by lazy { requireArguments()[ARGUMENT_KEY_CARD_CURRENCY] as CurrencyPresentation }

    override fun layoutId() = R.layout.fragment_select_account_for_link

    override val title: Int
        get() = R.string.account_for_card

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.accounts).apply {
            layoutManager = LinearLayoutManager(context)
            // Each click opens activation for the tapped account's id with the same card token.
            adapter = AccountsAdapter().also { adapter ->
                adapter.clickListener = { account ->
                    nextFragment(ExistingAccountCardActivationFragment.newInstance(cardToken, account.id))
                }
                adapter.items = accounts
            }
        }
        view.findViewById<Button>(R.id.createAccount).apply {
            isVisible = canOpenNewAccount
            // Opens account creation in the card's currency.
            setOnClickListener { nextFragment(CreateAccountFragment.newInstance(cardToken, cardCurrency)) }
        }
    }

    /**
     * The cast assumes the host is LinkCardContainerActivity; any other host, or no host, makes it
     * throw.
     */
    private fun nextFragment(fragment: BaseFragment) {
        (activity as LinkCardContainerActivity).nextFragment(fragment)
    }

    companion object {
        /**
         * These keys are shared by newInstance and the lazy readers; renaming one side breaks the
         * other.
         */
        private const val ARGUMENT_KEY_CARD_TOKEN = "card_token"
        private const val ARGUMENT_KEY_ACCOUNTS = "accounts"
        private const val ARGUMENT_KEY_CAN_OPEN_NEW_ACCOUNT = "can_open_new_account"
        private const val ARGUMENT_KEY_CARD_CURRENCY = "card_currency"

        fun newInstance(
            cardToken: String,
            accounts: ArrayList<AccountPresentation>,
            canOpenNewAccount: Boolean,
            cardCurrency: CurrencyPresentation
        ) = SelectAccountFragment().apply {
            arguments = Bundle().apply {
                putString(ARGUMENT_KEY_CARD_TOKEN, cardToken)
                // accounts must be an ArrayList because Bundle stores parcelable lists only as
                // ArrayList.
                putParcelableArrayList(ARGUMENT_KEY_ACCOUNTS, accounts)
                putBoolean(ARGUMENT_KEY_CAN_OPEN_NEW_ACCOUNT, canOpenNewAccount)
                putParcelable(ARGUMENT_KEY_CARD_CURRENCY, cardCurrency)
            }
        }
    }
}
