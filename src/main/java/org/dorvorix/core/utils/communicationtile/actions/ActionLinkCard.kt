/*
 * Navigates to the link-card container, passing the account id as a navigation argument. The
 * action holds no state of its own, so parceling writes and reads back a single placeholder int.
 */
package org.dorvorix.core.utils.communicationtile.actions

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import androidx.navigation.findNavController
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.card.link.activity.LinkCardContainerActivityArgs

class ActionLinkCard : BaseAction() {

    override fun run() {
        val navArgs = LinkCardContainerActivityArgs.Builder()
            .setAccountId(accountId ?: 0L)
            .build()
            .toBundle()
        val activity: Activity = ApplicationWrapper.getApp().currentActivity
        // Throws if the current activity has no navigation host with this id, or if the action is
        // not valid from the current destination.
        activity.findNavController(R.id.nav_host_fragment)
            .navigate(R.id.action_homeFragment_to_linkCardContainerActivity, navArgs)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionLinkCard> {
            override fun createFromParcel(parcel: Parcel): ActionLinkCard {
                parcel.readInt()
                return ActionLinkCard()
            }

            override fun newArray(size: Int): Array<ActionLinkCard?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
}
