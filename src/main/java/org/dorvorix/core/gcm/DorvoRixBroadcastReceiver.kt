/*
 * Binds the shared push-message receiver logic to this app's concrete screens. The base class asks
 * it for the login and home activities, the two face-to-face QR/NFC fragment classes, and a
 * notification manager. Every value is a class reference except the manager, which is built on the
 * running application.
 */
package org.dorvorix.core.gcm

import android.app.Application

import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.activity.base.DorvoRixBaseActivity
import org.dorvorix.core.activity.base.F2FQrNfcFragmentBase
import org.dorvorix.core.activity.base.RequestF2FQRNFCFragmentBase
import org.dorvorix.core.activity.requestmoney.fragment.RequestF2FQRNFCFragment
import org.dorvorix.core.activity.sendmoney.fragment.F2FQrNfcFragment
import org.dorvorix.core.clean.feature.ui.login.activity.LoginContainerActivity
import org.dorvorix.core.clean.feature.ui.main.MainActivity
import org.dorvorix.core.managers.NotificationManagerBase

class DorvoRixBroadcastReceiver : DorvoRixBroadcastReceiverBase() {

    override fun getLoginActivityClass(): Class<out DorvoRixBaseActivity> = LoginContainerActivity::class.java

    override fun getHomeScreenActivityClass(): Class<out DorvoRixBaseActivity> = MainActivity::class.java

    override fun getF2FQrNfcFragmentClass(): Class<out F2FQrNfcFragmentBase<*>> {
        return F2FQrNfcFragment::class.java
    }

    override fun getRequestF2FQRNFCFragmentClass(): Class<out RequestF2FQRNFCFragmentBase<*>> {
        return RequestF2FQRNFCFragment::class.java
    }

    override fun getNotificationManager(): NotificationManagerBase {
        // A new manager per call; the cast throws ClassCastException if getApp() returns something
        // that is not an Application.
        return DorvoRixNotificationManager(ApplicationWrapper.getApp() as Application)
    }
}
