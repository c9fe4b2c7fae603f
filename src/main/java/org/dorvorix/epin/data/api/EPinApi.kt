/*
 * Retrofit endpoints: a GET that lists cards still without an ePIN, and a POST that sends a
 * CardEPinEntity to set one.
 */
package org.dorvorix.epin.data.api

import org.dorvorix.epin.data.entity.CardEPinEntity
import org.dorvorix.epin.data.entity.CardEntity
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface EPinApi {

    @GET("cardClient/getCardsWithoutEPin")
    fun getCardsWithoutEPin(): Call<Array<CardEntity>>

    @POST("cardClient/setEPin")
    fun setEPin(@Body entity: CardEPinEntity): Call<Any>
}
