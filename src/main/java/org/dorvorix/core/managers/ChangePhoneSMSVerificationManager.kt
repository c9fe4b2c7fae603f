/*
 * Changes the client's phone number through SMS verification. requestServerToSendSMS asks the API
 * to text a code to the new number, sending the secret answer in Base64, and delivers the
 * response's smsNumber to the callback on the main thread. initSendCodeTask then builds the update
 * request from the inherited code, the number and both passwords, returning the Single
 * unsubscribed.
 */
package org.dorvorix.core.managers

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.dorvorix.core.api.Api
import org.dorvorix.core.api.RxDefaultCallback
import org.dorvorix.core.api.entity.UpdatePhoneEntity
import org.dorvorix.core.model.SMSVerificationModel

/**
 * Used to update phone using verification code
 */
class ChangePhoneSMSVerificationManager(
    phone: String,
    private val password: String,
    private val confirmedPassword: String
) : SmsVerificationManagerBase<Any>(SMSVerificationModel(phone)) {

    override fun requestServerToSendSMS(langId: Long, callback: RxDefaultCallback<Long>) {
        Api.get()
            .sendSmsCodeForNewPhoneNumber(SecretAnswerVerificationManager.getSecretAnswerInBase64(), model.phoneNum)
            .map { it.smsNumber }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback)
    }

    override fun initSendCodeTask(): Single<Any> {
        return Api.get().updateClientPhone(
            SecretAnswerVerificationManager.getSecretAnswerInBase64(),
            UpdatePhoneEntity(code, model.phoneNum, password, confirmedPassword)
        )
    }
}
