/*
 * Gates an optional follow-up action behind a runtime permission request. run looks up the
 * launcher registered for the request type on the current activity and passes it to the helper,
 * which runs the follow-up when the permission is granted and sends failures to the injected
 * handler. The link id and message setters are forwarded so the wrapped action sees the same
 * values. The request type is parceled by its enum name and read back with valueOf.
 */
package org.dorvorix.core.utils.communicationtile.actions

import android.os.Parcel
import android.os.Parcelable
import org.dorvorix.advancedpermissions.AdvancedPermissionsHelper
import org.dorvorix.advancedpermissions.PermissionRequestFailureHandler
import org.dorvorix.advancedpermissions.lifecycle.AppPermissionRequestType
import org.dorvorix.base.extension.koin.getKoin
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.activity.base.DorvoRixBaseActivity

/**
 * Action to check and request the given permission before running [actionOnSuccess]
 */
class ActionCheckPermission(
    private val permissionRequestType: AppPermissionRequestType,
    private val actionOnSuccess: BaseAction?
) : BaseAction() {

    /**
     * Resolved from Koin on first use, not at construction.
     */
    private val failureHandler: PermissionRequestFailureHandler by getKoin().inject()

    override fun setLinkId(linkId: Long?) {
        super.setLinkId(linkId)
        actionOnSuccess?.setLinkId(linkId)
    }

    override fun setMessage(message: String?) {
        super.setMessage(message)
        actionOnSuccess?.setMessage(message)
    }

    override fun run() {
        // The cast throws if the current activity is not a DorvoRixBaseActivity.
        val activity = ApplicationWrapper.getApp().currentActivity as DorvoRixBaseActivity
        // If the activity has no observer or launcher for this type, nothing happens: no request,
        // no follow-up and no failure handling.
        activity.permissionLifecycleObservers[permissionRequestType]?.launcher?.let {
            AdvancedPermissionsHelper.launchPermissionRequest(
                activity,
                it,
                { actionOnSuccess?.run() },
                { failureHandler.handle(it) }
            )
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(permissionRequestType.name)
        // Written after the name and read back in the same order; a null follow-up is written and
        // restored as null.
        parcel.writeParcelable(actionOnSuccess, flags)
    }

    companion object CREATOR : Parcelable.Creator<ActionCheckPermission> {
        override fun createFromParcel(parcel: Parcel): ActionCheckPermission {
            val requestType = parcel.readString()
            return ActionCheckPermission(
                AppPermissionRequestType.valueOf(requestType!!),
                parcel.readParcelable(
                    ActionCheckPermission::class.java.classLoader
                )
            )
        }

        override fun newArray(size: Int): Array<ActionCheckPermission?> {
            return arrayOfNulls(size)
        }
    }
}
