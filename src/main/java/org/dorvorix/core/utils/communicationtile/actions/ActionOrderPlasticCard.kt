/*
 * Navigates to the plastic-card order screen, passing the account id as a navigation argument. The
 * action holds no state of its own, so parceling writes and reads back a single placeholder int.
 */
package org.dorvorix.core.utils.communicationtile.actions

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import androidx.navigation.findNavController
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.card.order.fragment.OrderPlasticCardFragmentArgs

class ActionOrderPlasticCard : BaseAction() {

    override fun run() {
        val navArgs = OrderPlasticCardFragmentArgs.Builder()
            .setAccountId(accountId!!)
            .build()
            .toBundle()
        val activity: Activity = ApplicationWrapper.getApp().currentActivity
        activity.findNavController(R.id.nav_host_fragment)
            .navigate(R.id.action_homeFragment_to_orderPlasticCardFragment, navArgs)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionOrderPlasticCard> {
            override fun createFromParcel(parcel: Parcel): ActionOrderPlasticCard {
                parcel.readInt()
                return ActionOrderPlasticCard()
            }

            override fun newArray(size: Int): Array<ActionOrderPlasticCard?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Placeholder that createFromParcel reads and discards; the two must stay in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
}
