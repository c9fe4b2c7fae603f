/*
 * Implements StatementsApi by forwarding each call to a Retrofit-built proxy of the same
 * interface, so the DI module can bind this class as StatementsApi.
 */
package org.dorvorix.core.clean.feature.sdk.statements.data

import org.dorvorix.core.clean.feature.sdk.statements.data.entity.MonthsForStatementsEntity
import org.dorvorix.core.clean.feature.sdk.statements.data.entity.RequestedStatementsEntity
import retrofit2.Call
import retrofit2.Retrofit

/**
 * Pass-through to the Retrofit-generated StatementsApi.
 */
internal class StatementsNetworkService(
    retrofit: Retrofit
) : StatementsApi {

    /**
     * Created lazily, so Retrofit builds the proxy once, on the first call, and only if a route is
     * used.
     */
    private val statementsApi: StatementsApi by lazy { retrofit.create(StatementsApi::class.java) }

    override fun getStatements(): Call<MonthsForStatementsEntity> = statementsApi.getStatements()

    override fun sendStatements(statements: RequestedStatementsEntity): Call<Any> =
        statementsApi.sendStatements(statements)
}
