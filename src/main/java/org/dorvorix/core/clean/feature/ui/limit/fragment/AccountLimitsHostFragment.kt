/*
 * Shows one account's limits as a two-page tab pager under an account-name title, with an annual
 * spend note and a done button that navigates up. The view model is resolved through a Koin scope
 * tied to this destination's back stack entry, and both pages are built with the same destination
 * id. onCreateView subscribes to the failure, event, name and annual-limit streams before the base
 * class builds the view. onViewCreated assigns the adapter before delegating to the base class,
 * then renders the page list.
 */
package org.dorvorix.core.clean.feature.ui.limit.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import org.dorvorix.base.extension.koin.getKoin
import org.dorvorix.base.extension.koin.getOrCreateEntryScope
import org.dorvorix.base.extension.koin.getViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.TabLayoutFragment
import org.dorvorix.core.clean.feature.ui.limit.model.LimitPresentation
import org.dorvorix.core.clean.feature.ui.limit.viewmodel.AccountLimitsViewModel
import org.dorvorix.core.clean.feature.ui.limit.viewmodel.LimitsViewModel
import org.dorvorix.core.clean.feature.ui.view.viewpager.FragmentFactory
import org.dorvorix.core.clean.feature.ui.view.viewpager.SimpleFragmentStateAdapter
import org.dorvorix.core.databinding.FragmentLimitsAccountTabsBinding
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.KoinScopeComponent

class AccountLimitsHostFragment : TabLayoutFragment() {

    companion object {
        private val DESTINATION = R.id.accountLimitsHostFragment
    }

    private val args by navArgs<AccountLimitsHostFragmentArgs>()
    private val binding by viewBinding<FragmentLimitsAccountTabsBinding>()

    // Shared with the tab pages: owned by the host's back stack entry
    private val viewModel: AccountLimitsViewModel by lazy {
        // Throws IllegalArgumentException if this destination is not on the back stack, so the
        // first access to viewModel must come while the fragment is in the graph.
        val hostEntry = findNavController().getBackStackEntry(DESTINATION)
        val scope = getKoin().getOrCreateEntryScope(hostEntry, TypeQualifier(this::class))
        // The cast fails with ClassCastException unless the base class implements
        // KoinScopeComponent.
        val injectOwner = this as KoinScopeComponent
        scope.linkTo(injectOwner.scope)
        // Requested as LimitsViewModel and cast down. The owner lambda stores it in the back stack
        // entry, so it lasts as long as that entry, not this fragment's view. The account id from
        // the nav args is passed as its parameter.
        injectOwner.scope.getViewModel(
            owner = {
                val ownerEntry = findNavController().getBackStackEntry(DESTINATION)
                ViewModelOwner.from(ownerEntry, ownerEntry)
            },
            clazz = LimitsViewModel::class,
            parameters = { parametersOf(args.accountId) }
        ) as AccountLimitsViewModel
    }

    override fun layoutId() = R.layout.fragment_limits_account_tabs

    override val shouldSaveLastTab = true

    override var viewPagerAdapter: SimpleFragmentStateAdapter? = null

    /**
     * Two pages, at indexes 0 and 1, both tied to the host destination.
     */
    private val fragmentsList: List<FragmentFactory> = listOf(
        LimitsFragment.Factory(DESTINATION, 0),
        LimitsFragment.Factory(DESTINATION, 1)
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        observe(viewModel.failure, ::handleFailure)
        observe(viewModel.event, ::handleEvent)
        // A null name becomes empty, which hides the title.
        observe(viewModel.accountName) { renderAccountName(it.orEmpty()) }
        // A null limit falls back to LimitPresentation.EMPTY, which hides the note.
        observe(viewModel.annualLimit) { renderYearLimitNote(it ?: LimitPresentation.EMPTY) }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter receives the host's arguments, or an empty bundle when there are none.
        viewPagerAdapter = SimpleFragmentStateAdapter(this, arguments ?: Bundle.EMPTY)
        super.onViewCreated(view, savedInstanceState)
        renderPages(fragmentsList)

        with(binding) {
            doneButton.setOnClickListener {
                findNavController().navigateUp()
            }
        }
    }

    private fun renderYearLimitNote(limit: LimitPresentation) {
        binding.note.apply {
            // The text is filled in even when the note is hidden.
            visibility = if (limit.isNotEmpty()) View.VISIBLE else View.GONE
            text = getString(
                R.string.annual_spend_note,
                limit.currency.code,
                limit.amount
            )
        }
    }

    private fun renderAccountName(name: String) {
        binding.accountName.apply {
            visibility = if (name.isNotEmpty()) View.VISIBLE else View.GONE
            setTitleText(name)
        }
    }
}
