/*
 * Collects a card token from one input field during card linking, hands it to CardTokenViewModel,
 * and then moves the hosting LinkCardContainerActivity to the next screen. Before the view is
 * built, the account id from the arguments is passed to the view model. Each keystroke copies the
 * text into viewModel.cardToken, and the form validates that field before calling proceedToken on
 * submit. The view model then emits a create-account, select-account or activate-card event. Each
 * event builds its next fragment from the token and other values the view model holds.
 */
package org.dorvorix.core.clean.feature.ui.card.link.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import by.kirich1409.viewbindingdelegate.viewBinding
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.base.extension.zero
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.view.onInput
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.card.link.domain.event.LinkCardEvent
import org.dorvorix.core.clean.feature.ui.card.link.activity.LinkCardContainerActivity
import org.dorvorix.core.clean.feature.ui.card.link.viewmodel.CardTokenViewModel
import org.dorvorix.core.databinding.FragmentCardTokenBinding
import org.dorvorix.core.form.Form
import org.dorvorix.core.form.validator.impl.CardTokenValidator
import org.dorvorix.core.utils.DorvoRixUtils
import org.dorvorix.core.views.popup.loader.LoaderManager

class CardTokenFragment : BaseFragment() {

    private val viewModel: CardTokenViewModel by scopedViewModel()
    /**
     * Read on first use; the cast expects a Long under this key, which newInstance always stores.
     */
    private val accountId: Long by lazy { requireArguments()[ARGUMENT_KEY_ACCOUNT_ID] as Long }

    private val binding by viewBinding<FragmentCardTokenBinding>()

    @LayoutRes
    override fun layoutId(): Int = R.layout.fragment_card_token

    @get:StringRes
    override val title: Int
        get() = R.string.link_card

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Observers and the account id are set before super inflates the layout, so the view model
        // holds the id before any input or event.
        observe(viewModel.event, ::handleEvent)
        observe(viewModel.failure, ::handleFailure)
        observe(viewModel.loading, ::handleLoading)

        viewModel.putAccountId(accountId)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        configureCardTokenEditText()
        configureButtons()
        initForm()
    }

    override fun handleEvent(event: Event<*>) {
        when (event) {
            is LinkCardEvent.CreateAccount -> {
                // createAccount runs only inside the block given to doIfFddClient, which also
                // receives the cant_create_account_without_FDD string.
                DorvoRixUtils.doIfFddClient(R.string.cant_create_account_without_FDD) {
                    createAccount()
                }
            }
            is LinkCardEvent.SelectAccount -> selectAccount()
            is LinkCardEvent.ActivateCard -> activateCard()
            else -> super.handleEvent(event)
        }
    }

    private fun activateCard() {
        // Activation reuses the account id the view model holds, which comes from the fragment
        // arguments.
        nextFragment(ExistingAccountCardActivationFragment.newInstance(viewModel.cardToken, viewModel.accountId))
    }

    private fun createAccount() {
        nextFragment(CreateAccountFragment.newInstance(viewModel.cardToken, viewModel.cardCurrency))
    }

    private fun selectAccount() {
        nextFragment(SelectAccountFragment.newInstance(viewModel.cardToken, ArrayList(viewModel.suitableAccounts), viewModel.canOpenNewAccount, viewModel.cardCurrency))
    }

    override fun showLoader() {
        LoaderManager.show(requireActivity())
    }

    override fun hideLoader() {
        LoaderManager.hide()
    }

    private fun initForm(): Form {
        return form.apply {
            // The token field is mandatory and checked by CardTokenValidator; the right button's
            // form.submit leads to proceedToken.
            addMandatoryField(binding.cardToken, CardTokenValidator())
            setSubmitAction { viewModel.proceedToken() }
        }
    }

    private fun nextFragment(fragment: BaseFragment) {
        // The cast expects LinkCardContainerActivity as the host; any other activity would make it
        // throw ClassCastException.
        with(getActivity() as LinkCardContainerActivity) {
            nextFragment(
                next = fragment
            )
        }
    }

    private fun configureCardTokenEditText() {
        // Null text is stored as an empty string, so cardToken never holds null.
        binding.cardToken.onInput { text ->
            viewModel.cardToken = text?.toString() ?: ""
        }

    }

    private fun configureButtons() {
        binding.actionButtons.apply {
                // The left button finishes the whole container activity, not just this step.
                leftButton.setOnClickListener { activity?.finish() }
                rightButton.setOnClickListener { form.submit() }
            }
    }

    companion object {

        private const val ARGUMENT_KEY_ACCOUNT_ID = "account_id"

        /**
         * With no argument, Long.zero() is stored as the account id.
         */
        fun newInstance(accountId: Long = Long.zero()) = CardTokenFragment().apply {
            arguments = Bundle().apply { putLong(ARGUMENT_KEY_ACCOUNT_ID, accountId) }
        }
    }
}
