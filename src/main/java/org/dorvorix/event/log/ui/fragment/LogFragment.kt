/*
 * Shows the view model's log as a list, opens the details screen for a tapped entry and shares the
 * prepared log as plain text through a system chooser. The list is pushed into the adapter by a
 * LiveData observer tied to the view lifecycle. The adapter is created in onViewCreated and
 * released in onDestroyView.
 */
package org.dorvorix.event.log.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.event.log.R
import org.dorvorix.event.log.databinding.FragmentLogBinding
import org.dorvorix.event.log.ui.recycler.LogAdapter
import org.dorvorix.event.log.ui.viewmodel.LogsViewModel
import org.dorvorix.navigation.event.log.EventsLogNavigation
import org.dorvorix.ui.view.recycler.DividerItemDecoration
import org.dorvorix.ui.view.recycler.HeaderItemDecoration
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.scope.inject

class LogFragment : ScopeFragment(R.layout.fragment_log) {

    private val binding: FragmentLogBinding by viewBinding()

    private val viewModel: LogsViewModel by navGraphViewModel(R.id.logFragment)

    private var logAdapter: LogAdapter? = null

    private val navigation: EventsLogNavigation by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // LiveData delivers values only once the view lifecycle is started, after onViewCreated
        // has built the adapter; the safe call skips the update if the adapter is absent.
        viewModel.log.observe(viewLifecycleOwner) {
            // A null log becomes an empty list, so the adapter shows nothing instead of receiving
            // null.
            logAdapter?.submitList(it.orEmpty())
        }
        viewModel.selected.observe(viewLifecycleOwner) {

        }
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tapped item is stored in the view model before navigation starts.
        logAdapter = LogAdapter { item ->
            viewModel.select(item)
            navigation.openDetails(findNavController())
        }
        with(binding.failures) {
            adapter = logAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(DividerItemDecoration(requireContext()))
            // The header decoration adds a small margin taken from a dimension resource.
            addItemDecoration(HeaderItemDecoration(dimenRes = R.dimen.margin_small))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_log, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.mi_share) {
            shareLog()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        // Detaching the adapter and dropping the field keeps neither the adapter nor its views
        // alive after the view is destroyed.
        binding.failures.adapter = null
        logAdapter = null
        super.onDestroyView()
    }

    private fun shareLog() {
        // The same prepared text is sent as both the body and the title of the share.
        val failures = viewModel.prepareLog()
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, failures)
            putExtra(Intent.EXTRA_TITLE, failures)
        }
        // A null title makes the chooser open without a custom heading.
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }

}
