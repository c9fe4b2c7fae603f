/*
 * Holds a parcelable action that, when run, opens the top-up screen from the home screen through
 * the current activity's navigation host, passing default top-up arguments; it carries no state.
 */
package org.dorvorix.core.utils.communicationtile.actions

import android.os.Parcel
import android.os.Parcelable
import androidx.navigation.findNavController
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.topup.TopupFragmentArgs

class ActionTopupAccount : BaseAction {

    constructor() : super()

    override fun run() {
        val action =
            TopupFragmentArgs.Builder()
                .build()

        val act = ApplicationWrapper.getApp().currentActivity
        act.findNavController(R.id.nav_host_fragment).navigate(
            R.id.action_homeFragment_to_topupFragment,
            action.toBundle()
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes one integer that createFromParcel reads and discards, so the write and read stay
        // paired; change both together.
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<ActionTopupAccount> {
        override fun createFromParcel(parcel: Parcel): ActionTopupAccount {
            parcel.readInt()
            return ActionTopupAccount()
        }

        override fun newArray(size: Int): Array<ActionTopupAccount?> {
            return arrayOfNulls(size)
        }
    }

}
