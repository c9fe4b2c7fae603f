package org.dorvorix.core.activity.documents.api

import org.dorvorix.base.extension.koin.getKoin
import org.dorvorix.core.api.ErrorHandlingAdapter.DorvoRixCall
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The legacy calls of the documents screens.
 */
interface DocumentsApi {

    /**
     * Sends one scanned document of the logged-in client.
     */
    @POST("clientProfile/uploadDocument/{typeId}")
    fun uploadDocument(
        @Path("typeId") typeId: Int,
        @Body entity: DocumentImageEntity
    ): DorvoRixCall<Void>

    companion object {
        /**
         * Built on the app's Retrofit, so it shares its client, cookies and base URL.
         */
        @JvmStatic
        fun get(): DocumentsApi = getKoin().get<Retrofit>().create(DocumentsApi::class.java)
    }
}
