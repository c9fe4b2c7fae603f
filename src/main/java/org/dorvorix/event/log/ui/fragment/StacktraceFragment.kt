/*
 * Shows the log entry selected in a LogsViewModel that is shared across the R.id.logFragment
 * navigation graph, and lets the user share it as text. Selection changes flow from the view
 * model's selected LiveData into renderLog, which fills the header and payload and hands the
 * stacktrace lines to a RecyclerView adapter. The adapter exists only between onViewCreated and
 * onDestroyView. The share menu item builds its text through the view model and sends it through a
 * chooser.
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
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.event.log.R
import org.dorvorix.event.log.databinding.FragmentStacktraceBinding
import org.dorvorix.event.log.sdk.domain.model.LogItem
import org.dorvorix.event.log.ui.recycler.StacktraceAdapter
import org.dorvorix.event.log.ui.viewmodel.LogsViewModel
import org.koin.androidx.scope.ScopeFragment

internal class StacktraceFragment : ScopeFragment(R.layout.fragment_stacktrace) {

    private val binding by viewBinding<FragmentStacktraceBinding>()

    private val viewModel: LogsViewModel by navGraphViewModel(R.id.logFragment)

    private var stacktraceAdapter: StacktraceAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // LiveData delivers only once the view lifecycle is started, so the first renderLog call
        // comes after onViewCreated has set up the adapter.
        viewModel.selected.observe(viewLifecycleOwner, ::renderLog)

        setHasOptionsMenu(true)

        // The superclass inflates the layout passed to the constructor.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        stacktraceAdapter = StacktraceAdapter()

        binding.stackTrace.apply {
            adapter = stacktraceAdapter
            layoutManager = LinearLayoutManager(requireContext())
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
        // Detaches the adapter and drops the field so neither is kept past the destroyed view;
        // onViewCreated builds a fresh one.
        binding.stackTrace.adapter = null
        stacktraceAdapter = null

        // The view model outlives this view because it is scoped to the R.id.logFragment graph, so
        // the selection is cleared here, unless the screen is only being recreated with it.
        if (!requireActivity().isChangingConfigurations) viewModel.select(null)

        super.onDestroyView()
    }

    private fun renderLog(logItem: LogItem?) {
        // A null selection, such as after select(null), leaves the current view as it is.
        if (logItem == null) {
            return
        }

        with(binding) {
            header.text = logItem.name

            // An empty payload hides the payload view instead of showing a blank area.
            payload.isVisible = logItem.payload.isNotEmpty()
            payload.text = logItem.payload
        }

        // The safe call skips the list when no adapter is attached.
        stacktraceAdapter?.submitList(logItem.stacktrace)
    }

    private fun shareLog() {
        val item = viewModel.prepareSelectedLog()

        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, item)
            // The same prepared text is sent as both the body and the title.
            putExtra(Intent.EXTRA_TITLE, item)
        }

        startActivity(Intent.createChooser(sendIntent, null))
    }
}
