package org.dorvorix.core.managers

import android.app.Activity
import org.dorvorix.core.activity.dashboard.selectedLiveData
import org.dorvorix.core.activity.dashboard.transactionsLiveData
import org.dorvorix.core.clean.feature.ui.dashboard.details.DetailsContainerActivity

/**
 * Legacy entry to the dashboard: opens the details pager on the selected transaction, or on the
 * newest one of the shared dashboard list. With no transaction there, nothing opens.
 */
class DashboardManager private constructor() {

    fun startDashboard(activity: Activity) {
        val transaction = selectedLiveData.value?.item
            ?: transactionsLiveData.value?.firstOrNull()
            ?: return
        activity.startActivity(
            DetailsContainerActivity.callingIntent(activity, transaction.id, transaction.typeId)
        )
    }

    companion object {
        private val instance = DashboardManager()

        @JvmStatic
        fun getInstance(): DashboardManager = instance
    }
}
