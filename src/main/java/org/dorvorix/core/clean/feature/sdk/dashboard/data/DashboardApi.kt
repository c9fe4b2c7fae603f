/*
 * Retrofit interface that loads the details of one dashboard history item, filling the route's two
 * path segments from the typeId and id arguments.
 */
package org.dorvorix.core.clean.feature.sdk.dashboard.data

import org.dorvorix.core.clean.feature.sdk.dashboard.data.entity.DashboardDetailsEntity
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface DashboardApi {

    /**
     * The details of one history item, chosen by its type and id.
     */
    @GET(GET_DETAILS)
    fun getDetails(
        @Path(PARAM_TYPE_ID) typeId: Long,
        @Path(PARAM_ID) id: Long
    ): Call<DashboardDetailsEntity>

    companion object {
        private const val PARAM_TYPE_ID = "typeId"
        private const val PARAM_ID = "id"

        // The placeholders are built from the same constants the @Path annotations use, so their
        // names always match; typeId 3 and id 42 give "dashBoard/3/42/dashboardDetailsItem".
        private const val GET_DETAILS = "dashBoard/{$PARAM_TYPE_ID}/{$PARAM_ID}/dashboardDetailsItem"
    }
}
