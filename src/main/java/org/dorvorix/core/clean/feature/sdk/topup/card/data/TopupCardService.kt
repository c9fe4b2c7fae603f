/*
 * Implements TopupCardApi by forwarding each method to a Retrofit-generated proxy of that same
 * interface, so code can depend on a concrete class built from a Retrofit instance. The proxy is
 * created once, when the constructor runs, and every method shares it. Each Call is returned
 * unchanged, and executing it is left to the caller.
 */
package org.dorvorix.core.clean.feature.sdk.topup.card.data

import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.CalculateFeeTopupEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.CalculatedTopupFeeEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupMoneySendStepOneRequestEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupMoneySendStepOneResponseEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupMoneySendStepTwoRequestEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupMoneySendStepTwoResponseEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupPathEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupPathRequestEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupResultEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupWithCardEntity

import retrofit2.Call
import retrofit2.Retrofit

class TopupCardService(retrofit: Retrofit) : TopupCardApi {
    /**
     * Retrofit reads the annotations on TopupCardApi::class.java and not on this class, so the
     * overrides below need none.
     */
    private val api = retrofit.create(TopupCardApi::class.java)

    /**
     * A returned Call is single-use. Execute or enqueue it once, and clone it to retry.
     */
    override fun getTopupPath(topupPathEntity: TopupPathRequestEntity): Call<TopupPathEntity> {
        return api.getTopupPath(topupPathEntity)
    }

    override fun calculateTopupFee(calculateFeeTopupEntity: CalculateFeeTopupEntity): Call<CalculatedTopupFeeEntity> {
        return api.calculateTopupFee(calculateFeeTopupEntity)
    }

    override fun topup(topupEntity: TopupEntity): Call<TopupResultEntity> {
        return api.topup(topupEntity)
    }

    override fun topupMoneySendStepOne(
        topupMoneySendStepOne: TopupMoneySendStepOneRequestEntity
    ): Call<TopupMoneySendStepOneResponseEntity> {
        return api.topupMoneySendStepOne(topupMoneySendStepOne)
    }

    override fun topupMoneySendStepTwo(
        topupMoneySendStepTwo: TopupMoneySendStepTwoRequestEntity
    ): Call<TopupMoneySendStepTwoResponseEntity> {
        return api.topupMoneySendStepTwo(topupMoneySendStepTwo)
    }

    /**
     * Kotlin forbids defaults on overrides and inherits them from the interface, so callers can
     * still omit empty here and get String.empty().
     */
    override fun topupMoneySendStatus(xid: String, empty: String): Call<Any> {
        return api.topupMoneySendStatus(xid, empty)
    }

    override fun topupWithNewCard(topupEntity: TopupWithCardEntity): Call<TopupResultEntity> {
        return api.topupWithNewCard(topupEntity)
    }
}
