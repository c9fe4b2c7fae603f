/*
 * Shows a two-page tab pager of card limits under a header with the account name, an annual spend
 * note and the card kind, plus a done button that navigates up. The view model is built lazily
 * from the nav graph scope of this destination, using the account id and card type from the
 * navigation arguments. Its streams are observed in onCreateView before the base class creates the
 * view. onViewCreated sets the adapter, runs the base setup and then renders the pages.
 */
package org.dorvorix.core.clean.feature.ui.limit.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import org.dorvorix.base.extension.koin.getNavGraphViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.TabLayoutFragment
import org.dorvorix.core.clean.feature.ui.limit.model.LimitPresentation
import org.dorvorix.core.clean.feature.ui.limit.viewmodel.CardLimitsViewModel
import org.dorvorix.core.clean.feature.ui.limit.viewmodel.LimitsViewModel
import org.dorvorix.core.clean.feature.ui.view.viewpager.FragmentFactory
import org.dorvorix.core.clean.feature.ui.view.viewpager.SimpleFragmentStateAdapter
import org.dorvorix.core.databinding.FragmentLimitsCardTabsBinding
import org.koin.core.parameter.parametersOf

class CardLimitsHostFragment : TabLayoutFragment() {

    companion object {
        /**
         * Used to scope the view model and also passed to each page factory.
         */
        private val DESTINATION: Int = org.dorvorix.core.R.id.cardLimitsHostFragment
    }

    override fun layoutId(): Int = org.dorvorix.core.R.layout.fragment_limits_card_tabs

    override val shouldSaveLastTab: Boolean = true

    override var viewPagerAdapter: SimpleFragmentStateAdapter? = null

    private val args: CardLimitsHostFragmentArgs by navArgs()

    private val binding: FragmentLimitsCardTabsBinding by viewBinding()

    // Shared with the tab pages through the back stack entry of this destination
    private val viewModel: CardLimitsViewModel by lazy {
        // The helper is typed to LimitsViewModel, so the result is cast, and any other subclass
        // would throw ClassCastException on first access.
        getNavGraphViewModel<LimitsViewModel, CardLimitsHostFragment>(DESTINATION) {
            parametersOf(args.accountId, args.cardType)
        } as CardLimitsViewModel
    }

    /**
     * Two pages that share the destination id and differ only by index, 0 and 1.
     */
    private val fragmentsList: List<FragmentFactory> = listOf(
        LimitsFragment.Factory(DESTINATION, 0),
        LimitsFragment.Factory(DESTINATION, 1),
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        observe(viewModel.failure, ::handleFailure)

        observe(viewModel.event, ::handleEvent)

        observe(viewModel.accountName) {
            // A null name becomes empty, which hides the title view in renderAccountName.
            renderAccountName(it ?: "")
        }

        observe(viewModel.annualLimit) {
            renderAnnualLimitNote(it ?: LimitPresentation.EMPTY)
        }

        observe(viewModel.cardPan) {
            renderCardInfo(it ?: "")
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Assigned before super.onViewCreated, so the adapter already exists when the base class
        // runs; missing arguments fall back to an empty bundle.
        viewPagerAdapter = SimpleFragmentStateAdapter(this, arguments ?: Bundle.EMPTY)

        super.onViewCreated(view, savedInstanceState)

        renderPages(fragmentsList)

        binding.doneButton.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    private fun renderAnnualLimitNote(limit: LimitPresentation) = with(binding) {
        // The text is set even when the note is hidden, for example for LimitPresentation.EMPTY.
        note.isVisible = limit.isNotEmpty()
        note.text = getString(
            R.string.annual_spend_note,
            limit.currency.symbol,
            limit.availableAmount
        )
    }

    private fun renderAccountName(accountName: String) = with(binding) {
        this.accountName.isVisible = accountName.isNotEmpty()
        this.accountName.titleText = accountName
    }

    private fun renderCardInfo(pan: String) = with(binding) {
        // A non-empty pan fills the template with the plastic label and the pan; an empty or null
        // pan shows only the virtual label.
        cardInfo.text = if (pan.isNotEmpty()) {
            getString(R.string.currency_symbol_with_amount, getString(R.string.plastic), pan)

        } else {
            getString(R.string.virtual)
        }
    }
}
