/*
 * Shows a list of months from the view model, lets the user pick months and request statements by
 * email, and swaps to an empty-state layout when there is nothing to show. The observers are
 * registered in onCreateView, but the months adapter is only created in onViewCreated and is
 * cleared in onDestroyView. Loading is shown with the refresh layout's spinner. A Sent event
 * closes the screen, two statement failures are handled here, and all other events and failures go
 * to the base class.
 */
package org.dorvorix.core.clean.feature.ui.statements

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.base.extension.startRefreshing
import org.dorvorix.base.extension.stopRefreshing
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.observeLast
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.statements.domain.event.StatementsEvent
import org.dorvorix.core.clean.feature.sdk.statements.domain.failure.StatementsFailure
import org.dorvorix.core.databinding.FragmentStatementsBinding
import org.dorvorix.ui.view.recycler.DividerItemDecoration

class StatementsFragment : BaseFragment() {

  override fun layoutId() = R.layout.fragment_statements

  private val viewModel by scopedViewModel<StatementsViewModel, StatementsFragment>()

  private val binding by viewBinding<FragmentStatementsBinding>()

  private var monthsAdapter: MonthsAdapter? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    observe(viewModel.failure, ::handleFailure)
    observe(viewModel.loading, ::handleLoading)
    observe(viewModel.event, ::handleEvent)
    observeLast(viewModel.months) {
      // The adapter is null until onViewCreated and again after onDestroyView, so the safe call
      // drops month lists that arrive while no view exists.
      monthsAdapter?.submitList(it)
    }
    observe(viewModel.isNothingToShow) { nothingToShow ->
      val isEmpty = nothingToShow ?: false
      binding.emailButton.isVisible = !isEmpty
      binding.refreshLayout.isVisible = !isEmpty
      binding.doneButton.isVisible = isEmpty
      binding.dots.isVisible = isEmpty
      binding.emptyMonthsMessage.isVisible = isEmpty
    }
    observe(viewModel.canRequestStatements) {
      // A null value disables the email button.
      requireView().findViewById<Button>(R.id.emailButton).isEnabled = it ?: false
    }
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    monthsAdapter = MonthsAdapter {
      // Each tapped month is passed to the view model, which keeps the selection.
      viewModel.selectMonth(it)
    }

    binding.months.apply {
      adapter = monthsAdapter
      layoutManager = LinearLayoutManager(requireContext())
      addItemDecoration(DividerItemDecoration(requireContext(), R.drawable.divider_thin))
    }

    // Pull-to-refresh only dismisses the indicator; nothing is reloaded
    binding.refreshLayout.setOnRefreshListener {
      binding.refreshLayout.stopRefreshing()
    }

    binding.emailButton.setOnClickListener {
      viewModel.requestStatements()
    }

    binding.doneButton.setOnClickListener {
      findNavController().navigateUp()
    }
  }

  override fun onDestroyView() {
    // Detaching the adapter from the RecyclerView before clearing the field leaves neither holding
    // the other once the view is gone.
    binding.months.adapter = null
    monthsAdapter = null
    super.onDestroyView()
  }

  override fun handleEvent(event: Event<*>) {
    when (event) {
      is StatementsEvent.Sent -> event.notUsed {
        // After statements are sent, the screen closes by navigating up.
        findNavController().navigateUp()
      }
      else -> super.handleEvent(event)
    }
  }

  override fun handleFailure(failure: Failure<*>) {
    when (failure) {
      is StatementsFailure.EmptyPeriod -> return
      is StatementsFailure.UnverifiedEmail -> failure.notUsed {
        notify(R.string.statements_popup_email_not_verified)
      }
      else -> super.handleFailure(failure)
    }
  }

  override fun showLoader() {
    // The pull-to-refresh spinner serves as this screen's loader.
    binding.refreshLayout.startRefreshing()
  }

  override fun hideLoader() {
    binding.refreshLayout.stopRefreshing()
  }
}
