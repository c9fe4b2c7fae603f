/*
 * Shows the user's saved recipient cards in a searchable list and sends the user on from there.
 * The fragment's own view model supplies cards, loading state, events and failures through
 * observers registered in onCreateView, and onViewCreated builds the adapter that those observers
 * push into. Choosing a card stores it on a view model bound to a navigation graph, then the
 * coordinator moves to payment details. Adding a card opens the new-recipient destination.
 * Deleting a card runs only after a secret-answer check succeeds.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.appConfig
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.verifySecretAnswer
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.ui.payment.card.model.CardModel
import org.dorvorix.core.clean.feature.ui.payment.card.navigation.SendCardTransferCoordinator
import org.dorvorix.core.clean.feature.ui.payment.card.navigation.SendCardTransferCoordinator.Destination
import org.dorvorix.core.clean.feature.ui.payment.card.recycler.CardsAdapter
import org.dorvorix.core.clean.feature.ui.payment.card.viewmodel.SelectRecipientViewModel
import org.dorvorix.core.clean.feature.ui.payment.card.viewmodel.SharedCardTransferViewModel
import org.dorvorix.core.databinding.FragmentSendCardTransferSelectRecipientBinding
import org.dorvorix.ui.fragment.loadingAnimator
import org.dorvorix.ui.lifecycle.ResizeOnKeyboardListener
import org.dorvorix.ui.view.recycler.DividerItemDecoration
import org.dorvorix.ui.view.search.SearchQueryTextCallback
import org.koin.core.scope.inject

class SelectRecipientCardFragment : BaseFragment() {

    private val binding by viewBinding<FragmentSendCardTransferSelectRecipientBinding>(
        CreateMethod.BIND
    )

    private val viewModel by scopedViewModel<SelectRecipientViewModel, SelectRecipientCardFragment>()

    /**
     * Bound to the graph with the given id rather than to this fragment, so the card chosen in
     * selectCard is kept on an instance that lives beyond this screen.
     */
    private val hostViewModel by navGraphViewModel<SharedCardTransferViewModel, SelectRecipientCardFragment>(
        R.id.sendMoneyFragment
    )

    private val coordinatorFactory by inject<SendCardTransferCoordinator.Factory>()

    private val loaderAnimator by loadingAnimator {
        listOf(binding.loader)
    }

    private val keyboardListener = ResizeOnKeyboardListener { requireActivity() }

    /**
     * A null query becomes an empty string. Once onDestroyView clears the adapter, the safe call
     * turns any later query into a no-op.
     */
    private val searchQueryListener = SearchQueryTextCallback.create { query ->
        cardsAdapter?.filter(query.orEmpty())
    }

    /**
     * Not null only between onViewCreated and onDestroyView, so each view gets a fresh adapter and
     * no old one is held.
     */
    private var cardsAdapter: CardsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // These observers are set up before onViewCreated creates the adapter. A card list
        // delivered while the adapter is still null is skipped by the safe call.
        with(viewModel) {
            observe(event, ::handleEvent)
            observe(failure, ::handleFailure)
            observe(savedCards) { cards -> cardsAdapter?.submitList(cards) }
            observe(isLoading) { loading -> if (loading) showLoader() else hideLoader() }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            super.onViewCreated(view, savedInstanceState)
            lifecycle.addObserver(keyboardListener)
            viewLifecycleOwner.lifecycle.addObserver(loaderAnimator)
            newRecipientButton.setOnClickListener { addCard() }
            // The adapter calls back into selectCard for a tap and deleteCard for a delete action.
            cardsAdapter = CardsAdapter(::selectCard, ::deleteCard)
            cardsRecycler.apply {
                adapter = this@SelectRecipientCardFragment.cardsAdapter
                layoutManager = LinearLayoutManager(requireContext())
                addItemDecoration(
                    DividerItemDecoration(
                        context,
                        R.drawable.divider_thin_light
                    )
                )
            }
            searchView.setOnQueryTextListener(searchQueryListener)
        }
    }

    // A failure wrapping a cause is consumed once and its cause is handled instead.
    override fun handleFailure(failure: Failure<*>) {
        // A CausedBy whose cause is set and still unhandled is marked handled, and its cause is
        // fed back in here. For example, CausedBy(CausedBy(X)) marks both wrappers and passes X to
        // the base handler. Delivering the outer failure again finds it handled, so takeIf returns
        // null and nothing runs.
        when (failure) {
            is Failure.CausedBy -> when (failure.causedBy != null) {
                true -> failure.takeIf { event -> event.unhandled }?.also {
                    (it as Event<*>).unhandled = false
                    handleFailure((it as Failure.CausedBy).causedBy ?: return)
                }
                else -> super.handleFailure(failure)
            }
            else -> super.handleFailure(failure)
        }
    }

    private fun selectCard(card: CardModel) {
        // The selection is stored before navigating, so the payment-details screen can already
        // read it on the shared view model.
        hostViewModel.selectRecipientCard(card)
        coordinatorFactory.create(Destination.PaymentDetails).coordinate(this@SelectRecipientCardFragment)
    }

    private fun addCard() {
        coordinatorFactory.create(Destination.NewRecipient).coordinate(this@SelectRecipientCardFragment)
    }

    override fun onDestroyView() {
        // The adapter, the recycler's adapter and the search listener are released before the view
        // is destroyed, so none of them outlives it.
        cardsAdapter = null
        binding.cardsRecycler.adapter = null
        binding.searchView.setOnQueryTextListener(null)
        super.onDestroyView()
    }

    override fun layoutId(): Int = R.layout.fragment_send_card_transfer_select_recipient

    override fun showLoader() {
        loaderAnimator.start()
    }

    override fun hideLoader() {
        loaderAnimator.end()
    }

    /**
     * The card is deleted only inside the callback that verifySecretAnswer runs. The prompt text
     * depends on whether the secret question is enabled in the app config.
     */
    private fun deleteCard(card: CardModel) {
        appConfig.run {
            verifySecretAnswer(
                message = when (isSecretQuestionEnabled()) {
                    true -> R.string.secret_answer_popup_body_text
                    else -> R.string.windows_question
                },
                force = true
            ) {
                viewModel.deleteSavedCard(card = card)
            }
        }
    }
}
