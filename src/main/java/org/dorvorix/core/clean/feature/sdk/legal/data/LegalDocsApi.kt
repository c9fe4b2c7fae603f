package org.dorvorix.core.clean.feature.sdk.legal.data

import org.dorvorix.core.clean.feature.sdk.legal.data.entity.DocumentTypesListEntity
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface LegalDocsApi {
    /**
     * The legal document types the client can have sent by e-mail.
     */
    @GET(GET_DOCUMENT_TYPES)
    fun getDocumentTypes(): Call<DocumentTypesListEntity>

    /**
     * Sends the selected documents to the client's e-mail.
     */
    @POST(SEND_DOCUMENTS)
    fun sendDocuments(@Body documents: DocumentTypesListEntity): Call<Any>

    companion object {
        const val GET_DOCUMENT_TYPES = "legalDocuments/getDocumentTypes"
        const val SEND_DOCUMENTS = "legalDocuments/sendDocuments"
    }
}
