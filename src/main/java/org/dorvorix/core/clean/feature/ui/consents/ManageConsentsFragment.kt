/*
 * Shows a pull-to-refresh list of consents driven by ManageConsentsViewModel. onCreateView
 * subscribes to the view model's loading, failure, event and consents streams, and each consents
 * update replaces the adapter's list. onViewCreated sets up the recycler with header spacing and
 * dividers, adds a navigation row to the open banking consents screen, and wires swipe-to-refresh
 * to loadConsents. The loader hooks drive the swipe-refresh spinner, and agreement changes flow
 * from the adapter back to the view model.
 */
package org.dorvorix.core.clean.feature.ui.consents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.base.extension.startRefreshing
import org.dorvorix.base.extension.stopRefreshing
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.failure
import org.dorvorix.core.clean.base.extension.loader
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.ui.consents.model.NavigationPresentation
import org.dorvorix.core.clean.feature.ui.consents.recycler.ConsentsAdapter
import org.dorvorix.ui.view.recycler.HeaderItemDecoration

class ManageConsentsFragment : BaseFragment() {

    override fun layoutId(): Int = R.layout.fragment_manage_consents
    
    val viewModel: ManageConsentsViewModel by scopedViewModel()
    /**
     * Lazy, so the adapter is built on first use. Its callback is the view model's
     * saveConsentAgreement, so row changes go straight to the view model.
     */
    private val consentsAdapter: ConsentsAdapter by lazy {
        ConsentsAdapter(viewModel::saveConsentAgreement)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        loader(viewModel.loading, ::handleLoading)
        failure(viewModel.failure, ::handleFailure)
        observe(viewModel.event, ::handleEvent)
        observe(viewModel.consents, {
            // A null emission clears the list rather than keeping stale items.
            consentsAdapter.consents = it ?: emptyList()
        })
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Safe calls mean a missing view or id quietly skips the list setup.
        this.view?.findViewById<RecyclerView>(R.id.consentsRecycler)?.apply {
            adapter = consentsAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(HeaderItemDecoration(R.dimen.margin_small))
            DividerItemDecoration(this.context, LinearLayoutManager.VERTICAL).run {
                // The divider is added only when the drawable resolves; a null drawable leaves the
                // list without dividers.
                context.getDrawable(R.drawable.divider)?.apply {
                    setDrawable(this)
                    addItemDecoration(this@run)
                }
            }
        }
        // The open banking consents are reached from a row below the consents.
        consentsAdapter.navigation = listOf(NavigationPresentation(R.string.ob_header) {
            findNavController().navigate(R.id.action_manageConsentsFragment_to_manageOpenBankingConsentsFragment)
        })
        this.view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener {
            // The refresh listener only asks for a reload, and the spinner is stopped through
            // hideLoader.
            viewModel.loadConsents()
        }
    }

    override fun showLoader() {
        // Safe calls make these hooks no-ops when the fragment has no view.
        view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.startRefreshing()
    }

    override fun hideLoader() {
        view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.stopRefreshing()
    }
}
