/*
 * Loads the legal documents, lets the user toggle which are selected, and sends the selected ones.
 * The domain list lives in _documents, and the public documents stream maps it to presentation
 * models. canRequestDocuments is true only while at least one document is selected and no send is
 * in progress. requestDocuments sets isProcessing for the length of the send, which keeps the
 * request button disabled until the send finishes.
 */
package org.dorvorix.core.clean.feature.ui.legal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.independentScope
import org.dorvorix.base.extension.not
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.legal.domain.event.LegalDocumentsEvent
import org.dorvorix.core.clean.feature.sdk.legal.domain.interactor.GetLegalDocuments
import org.dorvorix.core.clean.feature.sdk.legal.domain.interactor.RequestLegalDocuments
import org.dorvorix.core.clean.feature.sdk.legal.domain.interactor.SelectDocument
import org.dorvorix.core.clean.feature.sdk.legal.domain.model.Document
import org.dorvorix.core.clean.feature.ui.legal.converter.toDocuments
import org.dorvorix.core.clean.feature.ui.legal.converter.toPresentations
import org.dorvorix.core.clean.feature.ui.legal.model.DocumentPresentation
import org.dorvorix.either.Either

class LegalDocumentsViewModel(
    private val getLegalDocuments: GetLegalDocuments,
    private val requestLegalDocuments: RequestLegalDocuments,
    private val selectDocument: SelectDocument
) : BaseViewModel() {
    private val _documents = MutableLiveData<List<Document>>(emptyList())

    val documents: LiveData<List<DocumentPresentation>> = liveData {
        // The mapped source is attached before the fetch, so observers get the initial empty list
        // at once and later get every update to _documents.
        emitSource(_documents.map { it.toPresentations() })

        // A failure is posted and leaves an empty list
        val result = when (val either = getLegalDocuments(UseCase.None)) {
            is Either.Left -> postFailure(either.a)
            is Either.Right -> either.b
        }
        _documents.value = result as? List<Document> ?: emptyList()
    }

    private val _canRequestDocuments = MediatorLiveData<Boolean>()

    val canRequestDocuments: LiveData<Boolean>
        get() = _canRequestDocuments

    /**
     * Only recomputes while something observes it, which happens through _canRequestDocuments.
     */
    private val isAnySelected: LiveData<Boolean> = documents.map { list -> list.any { it.isSelected } }

    private val isProcessing = MutableLiveData<Boolean>(false)

    init {
        // Each source combines its own new value with the other's current value, treating null as
        // false. Example: selected becomes true while processing is true, giving false; when
        // processing turns false, the second source gives true.
        _canRequestDocuments.addSource(isAnySelected) {
            _canRequestDocuments.value = it && not(isProcessing.value ?: false)
        }
        _canRequestDocuments.addSource(isProcessing) {
            _canRequestDocuments.value = not(it) && (isAnySelected.value ?: false)
        }
    }

    fun selectDocument(document: DocumentPresentation): Job =
        viewModelScope.launch {
            val currentList = _documents.value ?: emptyList()
            val result = when (val either = selectDocument(currentList, document.type, document.isSelected)) {
                is Either.Left -> postFailure(either.a)
                is Either.Right -> either.b
            }
            // A value that is not a document list keeps the current list unchanged.
            val newList = result as? List<Document> ?: currentList
            _documents.value = newList
        }

    fun requestDocuments(): Job =
        independentScope.launch {
            // Setting this first makes canRequestDocuments false while the send is pending.
            isProcessing.value = true

            // The presentation list is converted back to domain documents before it is sent.
            val either = documents.value.toDocuments()
                .let { requestLegalDocuments(it) }
            val result = when (either) {
                is Either.Left -> postFailure(either.a)
                is Either.Right -> either.b
            }
            // The Sent event is posted only when the use case returns UseCase.None.
            if ((result as? UseCase.None) != null) {
                postEvent(LegalDocumentsEvent.Sent())
            }

            // Runs after both success and failure, so requesting is enabled again either way.
            isProcessing.value = false
        }
}
