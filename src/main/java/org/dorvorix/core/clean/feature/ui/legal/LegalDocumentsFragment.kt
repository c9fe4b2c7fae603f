/*
 * Shows a list of legal documents the user can select, plus an email button that asks the view
 * model to request them. Observers are attached in onCreateView, before the list exists. The
 * adapter is created in onViewCreated and cleared in onDestroyView, so list updates reach it
 * through a null-safe reference. Events and failures carry an unhandled flag that is cleared on
 * first use, so a value delivered again does not repeat its navigation or message. A menu item
 * opens the configured legal-docs link when one is set.
 */
package org.dorvorix.core.clean.feature.ui.legal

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

import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.get
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.appConfig
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.observeLast
import org.dorvorix.core.clean.base.extension.redirectToUrl
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.legal.domain.event.LegalDocumentsEvent
import org.dorvorix.core.clean.feature.sdk.legal.domain.failure.LegalDocumentsFailure
import org.dorvorix.core.databinding.FragmentLegalDocumentsBinding
import org.dorvorix.ui.view.recycler.DividerItemDecoration

class LegalDocumentsFragment : BaseFragment() {

    private val viewModel: LegalDocumentsViewModel by scopedViewModel()
    private val binding by viewBinding<FragmentLegalDocumentsBinding>()
    /**
     * Nullable because it exists only between onViewCreated and onDestroyView, while the documents
     * observer can fire outside that window.
     */
    private var documentsAdapter: DocumentsAdapter? = null

    override fun layoutId(): Int = R.layout.fragment_legal_documents

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel.run {
            observe(event, ::handleEvent)
            observe(failure, ::handleFailure)
            observe(loading, ::handleLoading)
            // While the adapter is null, submitList is skipped and that list is not shown.
            observeLast(documents) { documentsAdapter?.submitList(it) }
            // A null value disables the button, so it stays off until the view model reports that
            // documents can be requested.
            observe(canRequestDocuments) { binding.emailButton.isEnabled = it ?: false }
        }
        setHasOptionsMenu(true)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.run {
            super.onViewCreated(view, savedInstanceState)
            // Tapping a row only forwards the document to selectDocument; the view model decides
            // what selection means.
            documentsAdapter = DocumentsAdapter { viewModel.selectDocument(it) }
            documents.run {
                adapter = documentsAdapter
                layoutManager = LinearLayoutManager(requireContext())
                addItemDecoration(DividerItemDecoration(requireContext(), R.drawable.divider_thin))
            }
            emailButton.setOnClickListener { viewModel.requestDocuments() }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_legal_docs, menu)
        super.onCreateOptionsMenu(menu, inflater)

        menu[R.id.action_legal_docs]?.let {
            // The item is hidden when the link is null or empty, so the redirect below is only
            // reachable with a non-empty link.
            it.isVisible = !appConfig.links.legalDocs.isNullOrEmpty()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_legal_docs) requireContext().redirectToUrl(appConfig.links.legalDocs)
        return super.onOptionsItemSelected(item)
    }

    override fun handleEvent(event: Event<*>) {
        when (event) {
            is LegalDocumentsEvent.Sent -> if (event.unhandled) {
                // The flag is cleared before navigating, so if the same event arrives again it
                // falls through without popping a second screen.
                event.unhandled = false
                findNavController().navigateUp()
            }
            else -> super.handleEvent(event)
        }
    }

    override fun handleFailure(failure: Failure<*>) {
        when (failure) {
            // Nothing to show when no document is selected
            is LegalDocumentsFailure.AnyDocumentSelected -> { }
            is LegalDocumentsFailure.UnverifiedEmail -> if (failure.unhandled) {
                // As with Sent, clearing the flag first makes the message appear once per failure
                // object.
                failure.unhandled = false
                notify(R.string.email_unverified)
            }
            else -> super.handleFailure(failure)
        }
    }

    override fun onDestroyView() {
        // The adapter is detached from the RecyclerView before the field is cleared, so neither
        // keeps the other alive after the view is gone.
        binding.documents.adapter = null
        documentsAdapter = null
        super.onDestroyView()
    }
}
