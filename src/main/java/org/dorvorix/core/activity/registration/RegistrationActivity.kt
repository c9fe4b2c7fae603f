package org.dorvorix.core.activity.registration

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import org.dorvorix.core.R
import org.dorvorix.core.activity.base.DorvoRixFragmentActivity
import org.dorvorix.core.activity.registration.api.RegistrationApi
import org.dorvorix.core.activity.registration.api.RegistrationDataEntity
import org.dorvorix.core.activity.registration.api.SaveImageRequestEntity
import org.dorvorix.core.activity.registration.security.PasswordRegistrationSecurityFragment
import org.dorvorix.core.activity.registration.security.PinRegistrationSecurityFragment
import org.dorvorix.core.activity.registration.selfie.RegistrationSelfieFragment
import org.dorvorix.core.activity.registration.terms_and_conditions_agreement.RegistrationTermsAndConditionsAgreementFragment
import org.dorvorix.core.api.DefaultCallback
import org.dorvorix.core.api.entity.RegisterNewClientResponseEntity
import org.dorvorix.core.clean.base.extension.appConfig
import org.dorvorix.core.clean.feature.sdk.language.domain.model.Language
import org.dorvorix.core.clean.feature.ui.language.data.LanguageMemoryStorage
import org.dorvorix.core.clean.feature.ui.login.activity.LoginContainerActivity
import org.dorvorix.core.clean.feature.ui.login.model.Credentials
import org.dorvorix.core.clean.feature.ui.registration.fragment.ClientDataFragment
import org.dorvorix.core.clean.feature.ui.registration.fragment.PhoneVerificationFragment
import org.dorvorix.core.exception.DorvoRixBackgroundException
import org.dorvorix.core.model.RegistrationInfoModel
import org.dorvorix.core.model.enums.FaceMode
import org.dorvorix.core.model.enums.LoginType
import org.dorvorix.core.model.registration.RegistrationStep
import org.koin.android.ext.android.inject
import retrofit2.Response

/**
 * Runs the registration steps in the order of [RegistrationStep], each a fragment that gets the
 * shared [RegistrationInfoModel]. The steps save the registration on the server as they go; the
 * last one ends in the login screen with the new client's phone.
 */
open class RegistrationActivity : DorvoRixFragmentActivity<RegistrationStep>() {

    override val isLoginRequired = false
    override val isRestrictedScreen = false

    private val languageMemoryStorage: LanguageMemoryStorage by inject()

    protected var model = RegistrationInfoModel()

    /**
     * Hands the model to every step fragment as soon as it is created, before its view exists.
     */
    private val modelBinder = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
            (f as? IRegistrationFragment)?.setModel(model)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Listed again for each registration: the security step follows the app's config as it is
        // now, not as it was when the class was loaded.
        initSteps()
        savedInstanceState?.getParcelable<RegistrationInfoModel>(KEY_MODEL)?.let { model = it }
        supportFragmentManager.registerFragmentLifecycleCallbacks(modelBinder, false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empty)
        if (savedInstanceState == null) {
            switchToFragment(steps.keys.first(), false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_MODEL, model)
    }

    /**
     * Back goes to the step's own earlier state first, then to the previous step.
     */
    override fun onBackPressed() {
        val step = supportFragmentManager.findFragmentById(containerLayoutId) as? IRegistrationFragment
        if (step?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }

    /**
     * A step is done (its fragment has put its data in the model), and the next step is shown.
     * After the last step the client logs in.
     */
    override fun onStepComplete(stepId: RegistrationStep, params: Map<*, *>?) {
        val next = RegistrationStep.values().firstOrNull { it.ordinal > stepId.ordinal && steps.containsKey(it) }
        if (next != null) {
            switchToFragment(next, true)
        } else {
            startActivity(LoginContainerActivity.callingIntent(this, Credentials(model.phone.orEmpty())))
            finish()
        }
    }

    /**
     * Shows the fragment of the step; a step this app has no screen for is passed over to the next
     * one it has.
     */
    fun switchToFragment(step: RegistrationStep, addToBackStack: Boolean) {
        val shown = RegistrationStep.values().firstOrNull { it.ordinal >= step.ordinal && steps.containsKey(it) } ?: return
        switchToFragment(steps.getValue(shown), addToBackStack)
    }

    /**
     * Saves the registration so far on the server as the given save point; the model takes the
     * step number once the server accepts it.
     */
    fun performSavePoint(stepNo: Int, callback: DefaultCallback<Void>) {
        val entity = toEntity().apply { this.stepNo = stepNo }
        RegistrationApi.get().saveRegistrationPoint(entity).enqueue(object : DefaultCallback<Void>() {
            override fun success(response: Response<Void>) {
                model.stepNo = stepNo
                callback.success(response)
            }

            override fun error(exception: DorvoRixBackgroundException?) {
                callback.error(exception)
            }
        })
    }

    /**
     * Creates the client from the registration gathered so far.
     */
    fun registerNewClient(callback: DefaultCallback<RegisterNewClientResponseEntity>) {
        RegistrationApi.get().registerNewClient(toEntity()).enqueue(callback)
    }

    /**
     * Sends one selfie of the registering client.
     */
    fun saveImage(faceMode: FaceMode, base64Image: String, callback: DefaultCallback<Void>) {
        RegistrationApi.get()
            .saveSelfie(model.phone.orEmpty(), faceMode.name, SaveImageRequestEntity(base64Image))
            .enqueue(callback)
    }

    private fun toEntity() = RegistrationDataEntity().apply {
        phone = model.phone
        stepNo = model.stepNo
        languageId = (languageMemoryStorage.getRegistrationLanguage()?.id ?: Language.DEFAULT.id)
        email = model.email
        countryId = model.country?.id
        addressRegisteredAsMail = model.isAddressRegisteredAsMail
        password = model.password
        secretQuestion = model.secretQuestion
        secretAnswer = model.secretAnswer
        termsAndConditions = model.termsAndConditions
    }

    companion object {
        private const val KEY_MODEL = "model"

        /**
         * The screen of each step, in step order; a step without a screen is not listed.
         */
        private val steps = LinkedHashMap<RegistrationStep, Class<out Fragment>>()

        /**
         * Lists the steps' screens; the security step asks for a PIN or a password as the app's
         * login does.
         */
        @JvmStatic
        fun initSteps() {
            steps.clear()
            steps[RegistrationStep.MOBILE_PHONE_NUMBER_FRAGMENT] = PhoneVerificationFragment::class.java
            steps[RegistrationStep.BASIC_INFO_FRAGMENT] = ClientDataFragment::class.java
            steps[RegistrationStep.TERMS_AND_CONITIONS_AGREEMENT_FRAGMENT] = RegistrationTermsAndConditionsAgreementFragment::class.java
            steps[RegistrationStep.SECURITY_FRAGMENT] = if (appConfig.login.type == LoginType.PIN) {
                PinRegistrationSecurityFragment::class.java
            } else {
                PasswordRegistrationSecurityFragment::class.java
            }
            steps[RegistrationStep.SELFIE_FRAGMENT] = RegistrationSelfieFragment::class.java
        }
    }
}
