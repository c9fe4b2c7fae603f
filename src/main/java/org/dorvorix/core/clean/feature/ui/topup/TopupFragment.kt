/*
 * Shows payment pages as tabs in a ViewPager2 and keeps the chosen tab in a view model shared
 * across the topupFragment destination. Page factories from the view model become pages, and the
 * arguments may pick a starting tab. Page changes write the fragment id into currentTabFragmentId,
 * whose observer calls setActiveTab.
 */
package org.dorvorix.core.clean.feature.ui.topup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.TabLayoutFragment
import org.dorvorix.core.clean.feature.ui.view.viewpager.SimpleFragmentStateAdapter
import org.koin.core.parameter.parametersOf

class TopupFragment : TabLayoutFragment() {
  override var viewPagerAdapter: SimpleFragmentStateAdapter? = null
  override val shouldSaveLastTab: Boolean = true

  private val args: TopupFragmentArgs by navArgs()
  /**
   * Built from the navigation arguments, with the fragment's argument bundle as its saved state.
   */
  private val viewModel: TopupViewModel by navGraphViewModel(
    destinationId = R.id.topupFragment,
    state = { arguments ?: Bundle.EMPTY },
    parameters = { parametersOf(args) }
  )

  /**
   * Lazy, so the same callback instance is both registered and later unregistered.
   */
  private val postPageFragmentIdToViewModel by lazy {
    object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        // Falls back to -1 when there is no adapter or no id for the position.
        viewModel.currentTabFragmentId.value = viewPagerAdapter?.getFragmentId(position) ?: -1
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    observe(viewModel.loading, ::handleLoading)
    observe(viewModel.failure, ::handleFailure)
    observe(viewModel.event, ::handleEvent)
    observe(viewModel.paymentFragmentFactories) {
      renderPages(it)
      // -1 means the arguments asked for no particular tab.
      if (viewModel.args.tabFragmentId != -1) {
        setActiveTab(viewModel.args.tabFragmentId)
      }
    }
    observe(viewModel.currentTabFragmentId) { setActiveTab(it ?: -1) }

    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    viewPagerAdapter = SimpleFragmentStateAdapter(this)

    super.onViewCreated(view, savedInstanceState)
    view.findViewById<ViewPager2>(R.id.viewPager).registerOnPageChangeCallback(postPageFragmentIdToViewModel)
  }

  override fun onDestroyView() {
    // Removes the callback registered in onViewCreated before the view goes away.
    requireView().findViewById<ViewPager2>(R.id.viewPager).unregisterOnPageChangeCallback(postPageFragmentIdToViewModel)
    super.onDestroyView()
  }
}
