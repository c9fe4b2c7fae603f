package org.dorvorix.core.clean.feature.sdk.gpay.data

import org.dorvorix.core.clean.feature.sdk.gpay.data.entity.MasterPayloadEntity
import org.dorvorix.core.clean.feature.sdk.gpay.data.entity.VisaEntity
import org.dorvorix.core.clean.feature.sdk.gpay.data.entity.VisaPayloadEntity
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The bank's side of Google Pay push provisioning: the opaque card data to push.
 */
interface GPayApi {

    @GET("gpay/getPaymentCardData")
    fun getPaymentCardData(@Query("cardId") cardId: Long): Call<MasterPayloadEntity>

    @POST("gpay/tokenizeVisaCard")
    fun tokenizeVisaCard(@Body entity: VisaEntity): Call<VisaPayloadEntity>
}
