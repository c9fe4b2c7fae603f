/*
 * Wraps another tile action behind a secret-answer check. The message and link id reach the
 * wrapped action as soon as they are set, while the account id reaches it only when run is called.
 * Within this class the wrapped action runs only from the verification manager's completion
 * callback. The parcel holds only the wrapped action, which the creator reads back as the
 * constructor argument.
 */
package org.dorvorix.core.utils.communicationtile.actions

import android.os.Parcel
import android.os.Parcelable
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.managers.SecretAnswerVerificationManager

/**
 * Asks for the secret answer, with the tile's message, before running [nextAction].
 */
class ActionVerifySecretAnswer(private val nextAction: BaseAction) : BaseAction() {

    /**
     * Passed on, so the wrapped action has the tile's message too.
     */
    override fun setMessage(message: String?) {
        super.setMessage(message)
        nextAction.setMessage(message)
    }

    override fun setLinkId(linkId: Long?) {
        super.setLinkId(linkId)
        nextAction.setLinkId(linkId)
    }

    override fun run() {
        // setAccountId is not overridden, so the account id is handed on here, before verification
        // starts.
        nextAction.setAccountId(accountId)
        SecretAnswerVerificationManager(ApplicationWrapper.getApp().profileInfoModel?.secretQuestion, message)
            .startSecretAnswerVerification { nextAction.run() }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(nextAction, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionVerifySecretAnswer> {
            override fun createFromParcel(parcel: Parcel): ActionVerifySecretAnswer {
                val nextAction = parcel.readParcelable<BaseAction>(ActionVerifySecretAnswer::class.java.classLoader)
                // A parcel without a wrapped action throws here, since the constructor takes a
                // non-null action.
                return ActionVerifySecretAnswer(nextAction!!)
            }

            override fun newArray(size: Int): Array<ActionVerifySecretAnswer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
