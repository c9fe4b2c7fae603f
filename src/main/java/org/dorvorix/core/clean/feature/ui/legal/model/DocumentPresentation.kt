package org.dorvorix.core.clean.feature.ui.legal.model

import android.content.Context
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.sdk.legal.domain.model.Document

data class DocumentPresentation(
    val type: String,
    val name: String,
    val isSelected: Boolean
) {
    /**
     * The "All" entry is shown with the app's own text; the others with the name the server gives.
     */
    fun toString(context: Context): String =
        if (type == Document.DOCUMENT_TYPE_ALL) context.getString(R.string.legal_documents_all) else name
}
