/*
 * Exposes the consent endpoints as Retrofit calls by forwarding each method to a proxy that
 * Retrofit generates from ConsentsApi. Each method only builds a Call, and nothing is sent until
 * the caller executes it, as ConsentsRepository.Network does.
 */
package org.dorvorix.core.clean.feature.sdk.consents.data

import org.dorvorix.core.clean.feature.sdk.consents.data.entity.ConsentsAgreementEntity
import org.dorvorix.core.clean.feature.sdk.consents.data.entity.ConsentsEntity
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal class ConsentsService(retrofit: Retrofit) : ConsentsApi {

    /**
     * Created once per service from the given Retrofit instance and reused for every call.
     */
    private val delegate = retrofit.create(ConsentsApi::class.java)

    @GET("clientProfile/getClientAnswer")
    override fun getConsents(): Call<ConsentsEntity> = delegate.getConsents()

    @GET("references/questions")
    override fun getRegistrationConsents(
        @Query("langId") langId: Long,
        @Query("countryId") countryId: Long
    ): Call<ConsentsEntity> {
        return delegate.getRegistrationConsents(langId, countryId)
    }

    @POST("clientProfile/saveClientAnswer")
    override fun saveConsents(@Body consentsAgreement: ConsentsAgreementEntity): Call<Any> =
        delegate.saveConsents(consentsAgreement)
}
