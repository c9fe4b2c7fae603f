/*
 * Drives a password change that is confirmed by an SMS code. A three-field form checks the old,
 * new and repeated password, and on submit passes them, with the stored secret answer in Base64,
 * to ChangePasswordSmsManager. The SmsBroadcastReceiver is registered only while the activity is
 * resumed. The SMS retriever is started on submit, and once it is running the receiver is handed
 * to the manager's subscribe. When the manager's completion callback runs, the subscription is
 * disposed, stored credentials for the profile phone are deleted and the app logs out. Subclasses
 * decide how password text is masked.
 */
package org.dorvorix.core.activity.security

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.method.TransformationMethod
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.tasks.Task
import io.reactivex.disposables.Disposable
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.R
import org.dorvorix.core.activity.base.BaseToolbarActivity
import org.dorvorix.core.activity.registration.sms.SmsBroadcastReceiver
import org.dorvorix.core.clean.feature.sdk.biometric.data.UserDataRepository
import org.dorvorix.core.form.validator.impl.MatchingPinsValidator
import org.dorvorix.core.form.validator.impl.password.UserPasswordValidator
import org.dorvorix.core.managers.SecretAnswerVerificationManager
import org.dorvorix.core.utils.StringUtils
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText
import org.koin.android.ext.android.getKoin

abstract class BasePasswordChangeActivity : BaseToolbarActivity() {

    /**
     * Holds the Disposable from the latest subscribe. It is disposed before each new subscription
     * and in onDestroy, so at most one stays live.
     */
    private var smsReceiverSubscription: Disposable? = null
    private lateinit var smsRetrieverClient: SmsRetrieverClient
    /**
     * This first instance is replaced in initSmsBroadcastReceiver during onCreate. onResume and
     * onPause then register and unregister that replacement.
     */
    private var smsBroadcastReceiver: SmsBroadcastReceiver = SmsBroadcastReceiver()

    /**
     * Set once in onCreate and read by changePassword, so it is always filled before the submit
     * button can fire.
     */
    private lateinit var secretAnswer: String

    /**
     * Applied to all three password fields in configureViews; each field gets its own instance.
     */
    abstract fun transformationMethod(): TransformationMethod

    /** The rule a new password keeps; a PIN keeps its own, as at registration. */
    protected open fun passwordValidator(): UserPasswordValidator = UserPasswordValidator()

    override fun getActivityLabel(): Int = R.string.change_pass

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        secretAnswer = SecretAnswerVerificationManager.getSecretAnswer()

        configureViews()
        initForm()
        initSmsBroadcastReceiver()
    }

    override fun onResume() {
        super.onResume()
        // Only holders of SmsRetriever.SEND_PERMISSION can deliver to this receiver, which limits
        // senders to the retriever's source.
        val intentFilter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
        // The overload with an export flag exists only from API 33. The receiver must be exported
        // because the broadcast comes from another process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                smsBroadcastReceiver, intentFilter,
                SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED
            )
        } else {
            registerReceiver(smsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume. Unregistering a receiver that is not
        // registered throws, so these two must stay in step.
        unregisterReceiver(smsBroadcastReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissSmsSubscription()
    }

    protected open fun configureViews() {
        findViewById<FloatingLabelEditText>(R.id.oldPassword).setInputWidgetTransformationMethod(transformationMethod())
        findViewById<FloatingLabelEditText>(R.id.newPassword).setInputWidgetTransformationMethod(transformationMethod())
        findViewById<FloatingLabelEditText>(R.id.reenterPassword).setInputWidgetTransformationMethod(transformationMethod())
    }

    private fun initForm() {
        val form = form
        // The old password only has to be present. The new one must pass passwordValidator(), and
        // the repeat must match the new field's value.
        form.addMandatoryField(findViewById<FloatingLabelEditText>(R.id.oldPassword))
        form.addMandatoryField(
            findViewById<FloatingLabelEditText>(R.id.newPassword),
            true,
            passwordValidator()
        )
        form.addMandatoryField(
            findViewById<FloatingLabelEditText>(R.id.reenterPassword),
            true,
            MatchingPinsValidator(findViewById<FloatingLabelEditText>(R.id.newPassword))
        )
        form.addSubmitButton(findViewById(R.id.confirmButton)) { changePassword() }
    }

    private fun changePassword() {
        // Encoded the same way ChangeSecretQuestionActivity encodes the answer it sends.
        val encodedSecretAnswer = StringUtils.encodeStringToBase64String(secretAnswer)
        val oldPassword = findViewById<FloatingLabelEditText>(R.id.oldPassword).value.toString()
        val newPassword = findViewById<FloatingLabelEditText>(R.id.newPassword).value.toString()
        val reenterPassword = findViewById<FloatingLabelEditText>(R.id.reenterPassword).value.toString()
        val request = ChangePasswordSmsManager.UpdatePasswordRequest(
            encodedSecretAnswer, oldPassword, newPassword, reenterPassword
        )

        val sender = ChangePasswordSmsManager(request)

        // once the password is changed, stored credentials are dropped and the user is logged out
        sender.startSMSVerification(this, currentActivityLanguage.id) {
            dismissSmsSubscription()
            deleteOldEncryptedEntry()
            ApplicationWrapper.getApp().logOut()
        }

        // The retriever is started on every submit. The listener disposes any earlier subscription
        // first, so repeated submits do not stack subscriptions on the receiver.
        val task: Task<Void> = smsRetrieverClient.startSmsRetriever()
        task.addOnSuccessListener {
            dismissSmsSubscription()
            smsReceiverSubscription = sender.subscribe(smsBroadcastReceiver)
        }
    }

    private fun deleteOldEncryptedEntry() {
        val userDataRepository = getKoin().scopeRegistry.rootScope.get<UserDataRepository>()
        // Without a profile phone there is no key to delete by, so the method returns and leaves
        // stored credentials untouched.
        val id = ApplicationWrapper.getApp().profileInfoModel?.phone ?: return
        userDataRepository.deleteCredentials(id)
    }

    private fun initSmsBroadcastReceiver() {
        smsBroadcastReceiver = SmsBroadcastReceiver()
        smsRetrieverClient = SmsRetriever.getClient(this)
    }

    private fun dismissSmsSubscription() {
        // Does nothing when no subscription exists or it is already disposed, so it can run from
        // both the callbacks and onDestroy.
        if (smsReceiverSubscription != null && !smsReceiverSubscription!!.isDisposed) {
            smsReceiverSubscription!!.dispose()
        }
    }

}
