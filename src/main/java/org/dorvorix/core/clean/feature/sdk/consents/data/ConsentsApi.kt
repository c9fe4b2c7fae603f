/*
 * Declares three Retrofit routes for consents: reading the client's saved answers, reading the
 * registration question list for a language and country id, and posting an agreement body whose
 * response is typed Any and left unmapped.
 */
package org.dorvorix.core.clean.feature.sdk.consents.data

import org.dorvorix.core.clean.feature.sdk.consents.data.entity.ConsentsAgreementEntity
import org.dorvorix.core.clean.feature.sdk.consents.data.entity.ConsentsEntity
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal interface ConsentsApi {

    @GET("clientProfile/getClientAnswer")
    fun getConsents(): Call<ConsentsEntity>

    @GET("references/questions")
    fun getRegistrationConsents(
        @Query("langId") langId: Long,
        @Query("countryId") countryId: Long
    ): Call<ConsentsEntity>

    @POST("clientProfile/saveClientAnswer")
    fun saveConsents(@Body consentsAgreement: ConsentsAgreementEntity): Call<Any>
}
