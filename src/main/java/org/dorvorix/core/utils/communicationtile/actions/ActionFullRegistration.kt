package org.dorvorix.core.utils.communicationtile.actions

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import org.dorvorix.core.ActivityEnum
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.activity.documents.FullRegistrationActivity

/**
 * Opens the full registration (the documents step the FDD request tile asks for). When
 * [gotoHomeScreen] is given it is passed on under the HOME_SCREEN key, as the no-FDD popup does;
 * with a [requestCode] the screen is started for a result.
 */
class ActionFullRegistration(
    private val gotoHomeScreen: Boolean?,
    private val requestCode: Int?
) : BaseAction() {

    override fun run() {
        val activity: Activity = ApplicationWrapper.getApp().currentActivity
        val intent = Intent(activity, FullRegistrationActivity::class.java)
        gotoHomeScreen?.let { intent.putExtra(ActivityEnum.HOME_SCREEN.name, it) }
        if (requestCode == null) {
            activity.startActivity(intent)
        } else {
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(gotoHomeScreen)
        parcel.writeValue(requestCode)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionFullRegistration> {
            override fun createFromParcel(parcel: Parcel): ActionFullRegistration {
                val classLoader = ActionFullRegistration::class.java.classLoader
                return ActionFullRegistration(
                    parcel.readValue(classLoader) as Boolean?,
                    parcel.readValue(classLoader) as Int?
                )
            }

            override fun newArray(size: Int): Array<ActionFullRegistration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
