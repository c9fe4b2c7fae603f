package org.dorvorix.core.clean.feature.sdk.statements.data

import org.dorvorix.core.clean.feature.sdk.statements.data.entity.MonthsForStatementsEntity
import org.dorvorix.core.clean.feature.sdk.statements.data.entity.RequestedStatementsEntity
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit interface; every route below is relative to the client's base URL.
 */
interface StatementsApi {

    /**
     * The months a statement can be requested for.
     */
    @GET(GET_STATEMENTS)
    fun getStatements(): Call<MonthsForStatementsEntity>

    /**
     * Asks the bank to e-mail the statements of the given months; the body of the answer is not
     * read.
     */
    @POST(SEND_STATEMENTS)
    fun sendStatements(@Body statements: RequestedStatementsEntity): Call<Any>

    companion object {
        private const val GET_STATEMENTS = "statements/getMonthsForStatements"
        private const val SEND_STATEMENTS = "statements/sendStatements"
    }
}
