package org.dorvorix.core.managers

import android.app.Activity
import android.content.Intent
import org.dorvorix.core.activity.dashboard.selectedLiveData
import org.dorvorix.core.activity.dashboard.transactionsLiveData

/**
 * Legacy entry to the dashboard: opens the details pager on the selected transaction, or on the
 * newest one of the shared dashboard list. With no transaction there, nothing opens. The pager is
 * started by its class name, so the drawer does not load its classes.
 */
class DashboardManager private constructor() {

    fun startDashboard(activity: Activity) {
        val transaction = selectedLiveData.value?.item
            ?: transactionsLiveData.value?.firstOrNull()
            ?: return
        activity.startActivity(
            Intent().setClassName(activity, DETAILS_ACTIVITY)
                .putExtra("transactionId", transaction.id)
                .putExtra("typeId", transaction.typeId)
        )
    }

    companion object {
        private const val DETAILS_ACTIVITY =
            "org.dorvorix.core.clean.feature.ui.dashboard.details.DetailsContainerActivity"
        private val instance = DashboardManager()

        @JvmStatic
        fun getInstance(): DashboardManager = instance
    }
}
