/*
 * Records an analytics event for the invalid code, then shows a notification popup with the
 * exception's message resolved against the current activity.
 */
package org.dorvorix.core.background.impl

import org.dorvorix.base.extension.koin.getKoin
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.background.IBackgroundErrorHandler
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.exception.DorvoRixBackgroundException
import org.dorvorix.core.views.popup.PopupManager

/*
* Background error handler issued for case when the entered sms verification code was invalid.
*/
class InvalidSmsVerificationCodeHandler : IBackgroundErrorHandler {

    override fun handle(exception: DorvoRixBackgroundException?) {
        getKoin().scopeRegistry.rootScope.get<AnalyticsFacade>().userDidEnterInvalidSmsCode()
        // A null exception gives a null message, which is still passed to the popup.
        val errorMessage = exception?.getErrorMessage(ApplicationWrapper.getApp().currentActivity)
        PopupManager.showNotificationPopup(errorMessage)
    }
}
