/*
 * Shows the user's saved top-up cards, backed by a TopupCardViewModel that is shared with other
 * screens through the topupFragment nav graph. The view model's loading, failure, event and
 * card-list streams drive the list, the spinner and the messages. Picking a card stores it in the
 * shared view model and pops back. The add button sets the shared state to ADD_CARD before
 * popping. Deleting a card first goes through a secret-answer prompt, and the resulting notice is
 * shown only once per event.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.base.extension.startRefreshing
import org.dorvorix.base.extension.stopRefreshing
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.appConfig
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.verifySecretAnswer
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.event.TopupCardEvent
import org.dorvorix.core.clean.feature.ui.topup.card.adapter.CardsAdapter
import org.dorvorix.core.clean.feature.ui.topup.card.model.CardPresentation
import org.dorvorix.core.clean.feature.ui.topup.card.view.TopupSourceView
import org.dorvorix.core.clean.feature.ui.topup.card.viewmodel.TopupCardViewModel
import org.dorvorix.core.databinding.FragmentTopupCardSelectCardBinding
import org.dorvorix.ui.view.recycler.DividerItemDecoration
import org.dorvorix.ui.view.search.SearchQueryTextCallback

internal class SelectCardFragment : BaseFragment() {

    @get:StringRes override val title: Int
        get() = R.string.select_card

    @LayoutRes override fun layoutId(): Int = R.layout.fragment_topup_card_select_card

    // Shared with the other top-up screens through the topupFragment nav graph entry
    private val viewModel: TopupCardViewModel by navGraphViewModel(R.id.topupFragment)

    private val binding by viewBinding<FragmentTopupCardSelectCardBinding>()

    /**
     * Lazy fields belong to the fragment, so the adapter survives view recreation. Clicking an
     * item records the selection in the shared view model before navigating up, so the screen
     * returned to can read it.
     */
    private val cardsAdapter by lazy {
        CardsAdapter(
            itemClickListener = { card ->
                viewModel.selectCard(card)
                findNavController().navigateUp()
            },
            deleteClickListener = { card -> deleteCard(card) }
        )
    }

    /**
     * A null query is turned into an empty string before it reaches the adapter's filter.
     */
    private val searchQueryListener by lazy {
        SearchQueryTextCallback.create { text ->
            cardsAdapter.filter(text.orEmpty())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        observe(viewModel.loading, ::handleLoading)
        observe(viewModel.failure, ::handleEvent)
        observe(viewModel.event, ::handleEvent)
        // A null card list is submitted as an empty list, which clears the adapter.
        observe(viewModel.topupCards) {
            cardsAdapter.submitList(it.orEmpty())
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh asks the shared view model to reload the accounts.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.loadOtherAccounts()
        }
        with(binding.cardsRecycler) {
            adapter = cardsAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                DividerItemDecoration(context, R.drawable.divider_thin_light)
            )
        }
        binding.addCardButton.setOnClickListener {
            // The state is set before navigating up, so the screen returned to finds ADD_CARD in
            // the shared view model.
            viewModel.state.value = TopupSourceView.State.ADD_CARD
            findNavController().navigateUp()
        }
        binding.searchView.setOnQueryTextListener(searchQueryListener)
    }

    override fun onDestroyView() {
        // The adapter and query listener live as long as the fragment, so they are detached here
        // to drop their references to the destroyed view.
        binding.cardsRecycler.adapter = null
        binding.searchView.setOnQueryTextListener(null)
        super.onDestroyView()
    }

    override fun handleEvent(event: Event<*>) {
        when(event) {
            is TopupCardEvent.CardDeleted -> {
                // The flag is cleared before notifying, so an event delivered again does not
                // repeat the message. Any other event falls through to the base handler.
                if (event.unhandled) {
                    event.unhandled = false
                    notify(requireContext().getString(R.string.close_3rd_card_popup, event.cardName))
                }
            }
            else -> super.handleEvent(event)
        }
    }

    /**
     * Loading is shown with the refresh layout's own spinner.
     */
    override fun showLoader() {
        binding.refreshLayout.startRefreshing()
    }

    override fun hideLoader() {
        binding.refreshLayout.stopRefreshing()
    }

    /**
     * Removal is passed as the callback of verifySecretAnswer. The prompt uses the secret-answer
     * body when the config enables the secret question, and windows_question otherwise.
     */
    private fun deleteCard(card: CardPresentation) {
        verifySecretAnswer(
            if (appConfig.isSecretQuestionEnabled()) R.string.secret_answer_popup_body_text else R.string.windows_question
        ) {
            viewModel.removeCard(card)
        }
    }
}
