/*
 * Wraps another action and runs it only when the account's blocking status is NONE; any other
 * status shows the block popup instead. run hands its accountId to the wrapped action before
 * checking. Only the wrapped action is parceled, so it round-trips through writeToParcel and
 * CREATOR.
 */
package org.dorvorix.core.utils.communicationtile.actions

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.BlockingStatus
import org.dorvorix.core.clean.feature.ui.delegate.BlockingStatusDelegate
import org.dorvorix.core.views.popup.PopupManager

class ActionCheckBlockingStatus(private val nextAction: BaseAction) : BaseAction() {

    override fun run() {
        nextAction.setAccountId(accountId)
        // A null value, when the LiveData holds nothing yet, falls to the else branch and shows
        // the popup.
        when (blockingStatus.value) {
            BlockingStatus.NONE -> nextAction.run()
            else -> PopupManager.showBlockFunctionalityPopup()
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(nextAction, flags)
    }

    /**
     * Lazy, so the delegate is only asked for the status the first time run reads it.
     */
    val blockingStatus: LiveData<BlockingStatus> by lazy {
        BlockingStatusDelegate.getValue(this, ::blockingStatus)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionCheckBlockingStatus> {
            override fun createFromParcel(parcel: Parcel): ActionCheckBlockingStatus {
                val nextAction = parcel.readParcelable<BaseAction>(ActionCheckBlockingStatus::class.java.classLoader)
                return ActionCheckBlockingStatus(
                    nextAction!!
                )
            }

            override fun newArray(size: Int): Array<ActionCheckBlockingStatus?> {
                return arrayOfNulls(size)
            }
        }
    }
}
