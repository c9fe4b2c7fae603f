/*
 * Shows the limits of one type (daily or monthly) from a view model shared by every fragment under
 * one navigation back stack entry. The fragment resolves that view model lazily, observes its
 * event, failure, loading and limits streams in onCreateView, and redraws the limits as LimitView
 * rows each time they change. Factory builds instances for a pager and passes the destination id
 * and limit type as fragment arguments.
 */
package org.dorvorix.core.clean.feature.ui.limit.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import org.dorvorix.base.extension.getDimensionPX
import org.dorvorix.base.extension.koin.getOrCreateEntryScope
import org.dorvorix.base.extension.koin.getViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.ui.limit.model.LimitPresentation
import org.dorvorix.core.clean.feature.ui.limit.view.LimitView
import org.dorvorix.core.clean.feature.ui.limit.viewmodel.LimitsViewModel
import org.dorvorix.core.clean.feature.ui.view.viewpager.FragmentFactory
import org.dorvorix.core.databinding.FragmentLimitsBinding
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.KoinScopeComponent

class LimitsFragment : BaseFragment() {

    private val binding by viewBinding<FragmentLimitsBinding>(CreateMethod.BIND)

    private val args by navArgs<LimitsFragmentArgs>()

    // The view model is owned by the back stack entry of the given destination and shared across its graph
    private val viewModel by lazy {
        val storeOwner = NavHostFragment.findNavController(this).getBackStackEntry(args.destinationId)

        val bundleOwner = ViewModelOwner.from(storeOwner, storeOwner)

        // Assumes the fragment is a KoinScopeComponent. Linking its scope to the entry scope lets
        // it resolve definitions from the entry scope, which is created once per back stack entry.
        val component = this as KoinScopeComponent
        org.dorvorix.base.extension.koin.getKoin()
            .getOrCreateEntryScope(storeOwner, TypeQualifier(this::class))
            .also { component.scope.linkTo(it) }
        // The owner's store is the back stack entry's ViewModelStore, so every fragment bound to
        // the same destinationId gets the same instance.
        component.scope.getViewModel<LimitsViewModel>(owner = { bundleOwner })
    }

    override fun layoutId() = R.layout.fragment_limits

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The observers are registered before the view is inflated; the lazy view model is first
        // resolved here.
        with(viewModel) {
            observe(event, ::handleEvent)
            observe(failure, ::handleFailure)
            observe(loading) {
                // The spinner stays visible while the loading collection has any entry, and is
                // hidden when it is null or empty.
                binding.progressContainer.isVisible = !it.isNullOrEmpty()
            }
            observe(limits) {
                // The map is keyed by limit type. A null map or a missing key gives an empty list;
                // for example, type 1 with only key 0 present just clears the container.
                val limits = it.orEmpty()[args.limitType].orEmpty()
                renderLimits(limits)
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun renderLimits(limits: List<LimitPresentation>) {
        // Clearing first makes each emission replace the rows instead of adding more.
        binding.limitsContainer.removeAllViews()
        val context = requireContext()
        limits.forEach {
            val view = LimitView(context).also { limitView -> limitView.bind(it) }
            view.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also {
                it.bottomMargin = context.getDimensionPX(R.dimen.margin_divider)
            }
            binding.limitsContainer.addView(view)
        }
    }

    class Factory(
        val destinationId: Int,
        val limitType: Int
    ) : FragmentFactory {

        // Limit type 0 is the daily limit, anything else the monthly one
        override val title: Int =
            if (limitType == 0) R.string.period_day else R.string.period_month

        /**
         * Uses the same 0-or-other rule as title, so the id and title always agree.
         */
        override val fragmentId: Int =
            if (limitType == 0) R.id.fragment_id_daily_limits else R.id.fragment_id_monthly_limits

        /**
         * Each call returns a new fragment that carries this factory's values under the companion
         * keys, which navArgs then reads.
         */
        override fun createFragment(arguments: Bundle): Fragment = LimitsFragment().also {
            it.arguments = bundleOf(
                ARGUMENT_DESTINATION_ID to destinationId,
                ARGUMENT_LIMIT_TYPE to limitType
            )
        }
    }

    companion object {
        private const val ARGUMENT_DESTINATION_ID = "destinationId"
        private const val ARGUMENT_LIMIT_TYPE = "limitType"
    }
}
