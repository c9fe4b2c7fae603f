/*
 * Runs a fixed chain: a document-scanning permission check, then secret-answer verification, then
 * full registration. Only a placeholder int is parceled, so a restored instance rebuilds the same
 * chain.
 */
package org.dorvorix.core.utils.communicationtile.actions

import android.os.Parcel
import android.os.Parcelable
import org.dorvorix.advancedpermissions.lifecycle.AppPermissionRequestType

class ActionFddRequest : BaseAction() {

    /**
     * Built inside out, so the outermost action, the permission check, runs first.
     */
    val action: BaseAction = ActionFullRegistration(null, null)
        .let {
            ActionVerifySecretAnswer(it)
        }
        .let {
            ActionCheckPermission(AppPermissionRequestType.SCAN_DOCUMENTS, it)
        }


    override fun run() {
        action.run()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Placeholder that createFromParcel reads and ignores.
        parcel.writeInt(1)
    }

    companion object {
        const val REQUEST_TYPE_ID = 500

        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionFddRequest> {
            override fun createFromParcel(parcel: Parcel): ActionFddRequest {
                parcel.readInt()
                return ActionFddRequest()
            }

            override fun newArray(size: Int): Array<ActionFddRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
