/*
 * Adapts SmsVerificationManagerBase to the password change. The base is given the profile's phone
 * number. requestServerToSendSMS asks the server to send the one-time code, and initSendCodeTask
 * builds the update call from the request, its secret answer and the code held by the base.
 */
package org.dorvorix.core.activity.security

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.api.Api
import org.dorvorix.core.api.RxDefaultCallback
import org.dorvorix.core.api.entity.UpdatePasswordEntity
import org.dorvorix.core.managers.SmsVerificationManagerBase
import org.dorvorix.core.model.SMSVerificationModel

class ChangePasswordSmsManager(private val request: UpdatePasswordRequest) :
    SmsVerificationManagerBase<Any>(SMSVerificationModel(ApplicationWrapper.getApp().profileInfoModel.phone)) {

    /**
     * A missing smsNumber maps to 0. The call runs on a new thread and reports to the callback on
     * the main thread, cast to a SingleObserver.
     */
    override fun requestServerToSendSMS(currentLanguageId: Long, callback: RxDefaultCallback<Long>?) {
        Api.get()
            .updatePasswordSendOtp()
            .map { it.smsNumber ?: 0L }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback as SingleObserver<in Long>)
    }

    override fun initSendCodeTask(): Single<Any> =
        Api.get().updatePassword(request.secretAnswer, toUpdatePasswordEntity(request))

    /**
     * The code is read from the base class when initSendCodeTask runs, not when the manager is
     * constructed.
     */
    private fun toUpdatePasswordEntity(updateRequest: UpdatePasswordRequest): UpdatePasswordEntity {
        return UpdatePasswordEntity(
            updateRequest.oldPassword,
            updateRequest.password,
            updateRequest.confirmedPassword,
            code
        )
    }

    data class UpdatePasswordRequest(
        val secretAnswer: String,
        val oldPassword: String,
        val password: String,
        val confirmedPassword: String
    )
}
