/*
 * Serves DashboardApi calls by delegating to a Retrofit-generated implementation, which is created
 * lazily on the first request.
 */
package org.dorvorix.core.clean.feature.sdk.dashboard.data

import org.dorvorix.core.clean.feature.sdk.dashboard.data.entity.DashboardDetailsEntity
import retrofit2.Call
import retrofit2.Retrofit

class DashboardNetworkService constructor(
    retrofit: Retrofit
) : DashboardApi {

    /**
     * Created on first use and reused for later calls.
     */
    private val dashboardApi: DashboardApi by lazy { retrofit.create(DashboardApi::class.java) }

    override fun getDetails(typeId: Long, id: Long): Call<DashboardDetailsEntity> =
        dashboardApi.getDetails(typeId, id)
}
