/*
 * Navigates to the e-PIN setup screen with no arguments. The action holds no state, and its parcel
 * carries only a placeholder int that CREATOR reads and discards.
 */
package org.dorvorix.core.utils.communicationtile.actions

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import androidx.navigation.findNavController
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.R

class ActionSetEPin : BaseAction() {

    override fun run() {
        val activity: Activity = ApplicationWrapper.getApp().currentActivity
        // Throws if the current activity has no navigation host with this id, or if the action is
        // not valid from the current destination.
        activity.findNavController(R.id.nav_host_fragment)
            .navigate(
                R.id.action_notificationsFragment_to_setEPinFragment
            )
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionSetEPin> {
            override fun createFromParcel(parcel: Parcel): ActionSetEPin {
                parcel.readInt()
                return ActionSetEPin()
            }

            override fun newArray(size: Int): Array<ActionSetEPin?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
}
