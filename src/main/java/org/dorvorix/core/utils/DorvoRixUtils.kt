package org.dorvorix.core.utils

import androidx.annotation.StringRes
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.views.popup.PopupManager

object DorvoRixUtils {

    /**
     * Runs block for a client with full due diligence; any other client is told why not, with
     * the offer to apply for it.
     */
    @JvmStatic
    fun doIfFddClient(@StringRes noFddMessage: Int, block: () -> Unit) {
        if (ApplicationWrapper.getApp().profileInfoModel?.isHasFdd == true) {
            block()
        } else {
            PopupManager.showNoFddPopup(noFddMessage)
        }
    }
}
