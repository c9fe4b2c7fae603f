/*
 * Second step of linking a card when a new account is created for it: the screen collects an
 * account name and shows the card's currency. It then opens NewAccountCardActivationFragment
 * through the host LinkCardContainerActivity, passing the card token and the name. Each edit of
 * the name is copied into the view model, and submit reads it back from there. The currency is
 * only displayed and is not passed on.
 */
package org.dorvorix.core.clean.feature.ui.card.link.fragment

import android.os.Bundle
import android.view.View
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.core.R
import org.dorvorix.core.components.dropdown.currency.CurrencyDropdown
import org.dorvorix.core.clean.base.extension.close
import org.dorvorix.core.clean.base.extension.view.onInput
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.ui.card.link.activity.LinkCardContainerActivity
import org.dorvorix.core.clean.feature.ui.card.link.converter.toCurrency
import org.dorvorix.core.clean.feature.ui.card.link.model.CurrencyPresentation
import org.dorvorix.core.clean.feature.ui.card.link.viewmodel.CreateAccountViewModel
import org.dorvorix.core.clean.feature.ui.view.DoubleButtonsView
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText

class CreateAccountFragment : BaseFragment() {
    private val viewModel: CreateAccountViewModel by scopedViewModel()

    /**
     * Both values are read on first access from the arguments written by newInstance. A fragment
     * built any other way fails here with an exception from requireArguments or from the cast.
     */
    private val cardToken: String by lazy { requireArguments()[ARGUMENT_KEY_CARD_TOKEN] as String }
    private val cardCurrency: CurrencyPresentation by lazy { requireArguments()[ARGUMENT_KEY_CARD_CURRENCY] as CurrencyPresentation }

    override fun layoutId() = R.layout.fragment_create_account_for_link

    override val title: Int
        get() = R.string.account_for_card

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initButtons()
        configureAccountNameEditText()
        configureCurrencyDropdown()
        initForm()
    }

    /**
     * The currency is locked to the card's currency, so the dropdown cannot be changed and its
     * arrow is hidden.
     */
    private fun configureCurrencyDropdown() = requireView().findViewById<CurrencyDropdown>(R.id.accountCurrency).apply {
        setReadOnly(true)
        setArrowIconVisible(false)
        setSelectedItem(cardCurrency.toCurrency())
    }

    private fun configureAccountNameEditText() {
        // This keeps viewModel.accountName in step with every edit, and a null text becomes an
        // empty string, so the name passed on is never null.
        requireView().findViewById<FloatingLabelEditText>(R.id.accountName).onInput { name -> viewModel.accountName = name?.toString() ?: "" }
    }

    private fun initButtons() {
        requireView().findViewById<DoubleButtonsView>(R.id.actionButtons).leftButton.setOnClickListener {
            close()
        }
    }

    /**
     * The right button is registered as the form's submit button, with the name field marked
     * mandatory, and its callback starts the activation step.
     */
    private fun initForm() = form.apply {
        addMandatoryField(requireView().findViewById<FloatingLabelEditText>(R.id.accountName))
        addSubmitButton(requireView().findViewById<DoubleButtonsView>(R.id.actionButtons).rightButton) { proceedToActivation() }
    }

    /**
     * The host activity must be LinkCardContainerActivity, or this cast throws.
     */
    private fun proceedToActivation() {
        (activity as LinkCardContainerActivity)
                .nextFragment(NewAccountCardActivationFragment.newInstance(
                        cardToken,
                        viewModel.accountName
                ))
    }

    companion object {
        private const val ARGUMENT_KEY_CARD_TOKEN = "card_token"
        private const val ARGUMENT_KEY_CARD_CURRENCY = "card_currency"

        fun newInstance(cardToken: String, cardCurrency: CurrencyPresentation) =
                CreateAccountFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARGUMENT_KEY_CARD_TOKEN, cardToken)
                        putParcelable(ARGUMENT_KEY_CARD_CURRENCY, cardCurrency)
                    }
                }
    }
}
