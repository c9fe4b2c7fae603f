/*
 * Shows a list of bank account credentials for topping up. The list is loaded through a scoped
 * view model and drawn in a RecyclerView with separator and footer decorations. The view model's
 * loading, failure, event and credentials streams are observed in onCreateView, before the view
 * exists, and the view is bound in onViewCreated. Both the first load and pull-to-refresh call
 * loadCredentials. Copy and share taps on rows go to the view model, which sends back events that
 * the fragment turns into a clipboard write with a toast, or a share chooser.
 */
package org.dorvorix.core.clean.feature.ui.topup.bank

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.base.extension.startRefreshing
import org.dorvorix.base.extension.stopRefreshing
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.failure
import org.dorvorix.core.clean.base.extension.loader
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.base.presentation.recycler.decoration.FooterItemDecoration
import org.dorvorix.core.clean.feature.ui.topup.bank.event.TopupBankEvent
import org.dorvorix.core.clean.feature.ui.topup.bank.recycler.AccountCredentialsAdapter
import org.dorvorix.core.clean.feature.ui.topup.bank.recycler.decoration.PaymentTypeSeparatorAdapter
import org.dorvorix.core.clean.feature.ui.view.recycler.decoration.SeparatorItemDecoration
import org.dorvorix.core.databinding.FragmentTopupBankBinding
import org.koin.core.scope.inject

class TopupBankFragment : BaseFragment() {

	override val title: Int
		get() = R.string.bank
	override fun layoutId(): Int = R.layout.fragment_topup_bank

	private val viewModel: TopupBankViewModel by scopedViewModel()

	/**
	 * Created lazily once per fragment instance, so it outlives each view; row copy and share taps
	 * go straight to the view model.
	 */
	private val credentialsAdapter: AccountCredentialsAdapter by lazy {
		AccountCredentialsAdapter(viewModel::copyCredentials, viewModel::shareCredentials)
	}
	private val clipboardManager: ClipboardManager by inject()

	private val binding: FragmentTopupBankBinding by viewBinding()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		viewModel.let {
			loader(it.loading, ::handleLoading)
			failure(it.failure, ::handleFailure)
			observe(it.event, ::handleEvent)
			// A null list from the view model is stored as an empty list, so the adapter never
			// holds null.
			observe(it.accountsCredentials) { credentials -> credentialsAdapter.allCredentials = credentials ?: emptyList() }
			it.loadCredentials()
		}
		return super.onCreateView(inflater, container, savedInstanceState)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.let {
			it.accountCredentialsRecycler.adapter = credentialsAdapter
			it.accountCredentialsRecycler.layoutManager = LinearLayoutManager(it.accountCredentialsRecycler.context)
			// The separator decoration gets the adapter's getItem lookup, so it reads the same
			// items the list shows.
			it.accountCredentialsRecycler.addItemDecoration(
					SeparatorItemDecoration(
							PaymentTypeSeparatorAdapter(it.accountCredentialsRecycler.context, credentialsAdapter::getItem)
					))
			it.accountCredentialsRecycler.addItemDecoration(FooterItemDecoration(R.dimen.margin_small))

			it.refreshLayout.setOnRefreshListener { viewModel.loadCredentials() }
		}
	}

	override fun onDestroyView() {
		// The adapter lives as long as the fragment, so it is detached here to keep it from
		// holding on to the destroyed RecyclerView.
		binding.accountCredentialsRecycler.adapter = null
		super.onDestroyView()
	}

	override fun handleEvent(event: Event<*>) {
		when (event) {
			is TopupBankEvent.CopyCredentials -> if (event.unhandled) {
				// The event is marked handled before acting, so a redelivered event, such as after
				// the view is recreated, does not copy or share again.
				event.unhandled = false
				doCopy(event.label, event.shareString)
			}
			is TopupBankEvent.ShareCredentials -> if (event.unhandled) {
				event.unhandled = false
				doShare(event.data)
			}
			else -> super.handleEvent(event)
		}
	}

	/**
	 * Loading state drives the swipe-refresh spinner, so one indicator covers both the first load
	 * and a manual refresh.
	 */
	override fun showLoader() = binding.refreshLayout.startRefreshing()

	override fun hideLoader() = binding.refreshLayout.stopRefreshing()

	private fun doCopy(label: String, data: String) {
		clipboardManager.setPrimaryClip(ClipData.newPlainText(label, data))
		Toast.makeText(requireContext(), R.string.copied, Toast.LENGTH_SHORT).show()
	}

	private fun doShare(credentials: String) {
		val title = getString(R.string.bank_credentials_copy_text_header)
		// The text is the header, a colon and space, a newline, then the credentials; the header
		// also goes in as the share title.
		val text = "$title: " + "\n" + credentials

		val shareIntent = Intent(Intent.ACTION_SEND).apply {
			type = "text/plain"
			putExtra(Intent.EXTRA_TEXT, text)
			putExtra(Intent.EXTRA_TITLE, title)
		}
		// A null chooser title leaves the system's default chooser heading.
		startActivity(Intent.createChooser(shareIntent, null))
	}
	companion object {
		fun newInstance(): Fragment {
			return TopupBankFragment()
		}
	}
}
