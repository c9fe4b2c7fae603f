/*
 * Shows the user's open banking consents in a list inside a swipe-to-refresh layout and lets them
 * change each one. Before the base class returns the view, the fragment subscribes to the view
 * model's loading, failure, event and consents streams. Each consents update replaces the
 * adapter's list. Toggling a row is passed to the view model through the adapter's callback, and
 * pulling down asks the view model to reload.
 */
package org.dorvorix.core.clean.feature.ui.consents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.dorvorix.base.extension.startRefreshing
import org.dorvorix.base.extension.stopRefreshing
import org.dorvorix.base.extension.koin.getViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.failure
import org.dorvorix.core.clean.base.extension.loader
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.ui.consents.recycler.ConsentsAdapter
import org.dorvorix.ui.view.recycler.HeaderItemDecoration
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.scope.KoinScopeComponent

class ManageOpenBankingConsentsFragment : BaseFragment() {

    // Resolved from this fragment's Koin scope, owned by the fragment itself
    val viewModel: ManageOpenBankingConsentsViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        (this as KoinScopeComponent).scope.getViewModel(
            null,
            null,
            null,
            { ViewModelOwner.from(this, this) },
            ManageOpenBankingConsentsViewModel::class,
            null
        )
    }

    /**
     * Built lazily, so the view model is resolved on first use; each row change calls
     * saveConsentAgreement with whatever the adapter passes in.
     */
    private val consentsAdapter by lazy { ConsentsAdapter(viewModel::saveConsentAgreement) }

    companion object {
        fun newInstance() = ManageOpenBankingConsentsFragment()
    }

    override fun layoutId() = R.layout.fragment_manage_consents
    override val title = R.string.ob_header

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        with(viewModel) {
            loader(loading, this@ManageOpenBankingConsentsFragment::handleLoading)
            failure(failure, this@ManageOpenBankingConsentsFragment::handleFailure)
            observe(event, this@ManageOpenBankingConsentsFragment::handleEvent)
            // A null list becomes an empty one, so the adapter shows no rows instead of receiving
            // null.
            observe(consents) { consentsAdapter.consents = it ?: emptyList() }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The recycler setup is skipped entirely if the layout has no view with this id.
        this.view?.findViewById<RecyclerView>(R.id.consentsRecycler)?.apply {
            adapter = consentsAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(HeaderItemDecoration(R.dimen.margin_small))

            // Set divider
            DividerItemDecoration(context, LinearLayoutManager.VERTICAL).apply {
                // The divider decoration is attached only when the drawable resolves; otherwise
                // rows are drawn without dividers.
                context.getDrawable(R.drawable.divider)?.let { drawable ->
                    setDrawable(drawable)
                    addItemDecoration(this)
                }
            }
        }

        this.view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.apply {
            // A pull-down gesture only triggers a reload here; the spinner is stopped later
            // through hideLoader.
            setOnRefreshListener { viewModel.loadConsents() }
        }
    }

    /**
     * Show and hide reuse the swipe layout's own refresh indicator as the loading spinner instead
     * of a separate loader view.
     */
    override fun showLoader() {
        view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.startRefreshing()
    }

    override fun hideLoader() {
        view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.stopRefreshing()
    }

}
