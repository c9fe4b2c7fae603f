/*
 * Runs the security step of registration, with a password, its confirmation, an optional secret
 * question and a biometric checkbox, while subclasses supply the password field setup and
 * validator. onViewCreated sets up the views, registers both password fields with the form and
 * attaches the confirm button. On submit, gatherData copies the question, answer and password into
 * the shared RegistrationInfoModel, and then the activity registers the client. In the success
 * callback the biometric choice and the country id go to the view model, and the step is reported
 * complete. The model survives recreation in the saved bundle under the "model" key.
 */
package org.dorvorix.core.activity.registration.security

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.dorvorix.core.R
import org.dorvorix.core.activity.base.DorvoRixBaseFragment
import org.dorvorix.core.activity.registration.IRegistrationFragment
import org.dorvorix.core.activity.registration.RegistrationActivity
import org.dorvorix.core.api.DefaultCallback
import org.dorvorix.core.api.entity.RegisterNewClientResponseEntity
import org.dorvorix.core.clean.base.extension.appConfig
import org.dorvorix.core.clean.feature.ui.biometric.extension.isBiometricAvailable
import org.dorvorix.core.clean.feature.ui.registration.viewmodel.SecurityViewModel
import org.dorvorix.core.clean.feature.ui.view.checkbox.MirroredCheckBox
import org.dorvorix.core.form.IFormInput
import org.dorvorix.core.form.validator.IFormValidator
import org.dorvorix.core.form.validator.impl.MatchingPinsValidator
import org.dorvorix.core.model.RegistrationInfoModel
import org.dorvorix.core.model.SecretQuestion
import org.dorvorix.core.model.registration.RegistrationStep
import org.dorvorix.core.utils.AndroidUtils
import org.dorvorix.core.views.popup.SecretQuestionInputPopup
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText
import org.dorvorix.widget.floatinglabel.itemchooser.FloatingLabelItemChooser
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.viewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Response

abstract class BaseRegistrationSecurityFragment : DorvoRixBaseFragment(),
    IRegistrationFragment {
    private var model: RegistrationInfoModel? = null
    /**
     * getOrCreateScope returns the existing scope when one with this id already exists, so
     * fragments that use the same id share it and whatever it resolves.
     */
    private val currentScope: Scope = getKoin().getOrCreateScope("SCOPE_REGISTRATION", named("SCOPE_REGISTRATION"))
    /**
     * The fragment itself is passed as the owner, so the view model follows this fragment's
     * lifecycle while its dependencies come from the shared scope.
     */
    private val viewModel: SecurityViewModel by currentScope.viewModel(owner = { ViewModelOwner.from(this) })
    /**
     * The lookup runs on first access and is cached. The first read must therefore come after the
     * view exists, because a null view makes the cast throw. configureSecretQuestion in
     * onViewCreated is that first read.
     */
    private val questionChooser: FloatingLabelItemChooser<*> by lazy {
        view?.findViewById<View>(R.id.secretQuestionChooser) as FloatingLabelItemChooser<*>
    }
    private val questionPopup: SecretQuestionInputPopup by lazy {
        SecretQuestionInputPopup(activity)
    }

    /**
     * Called twice from onViewCreated, once for the password field and once with confirm true for
     * the re-enter field. Both calls receive the same hint view.
     */
    open abstract fun configurePasswordView(passwordView: FloatingLabelEditText, passwordHint: TextView, confirm: Boolean = false)
    /**
     * Applies only to the first field. The confirmation field is checked with
     * MatchingPinsValidator against it.
     */
    abstract fun passwordValidator(): IFormValidator<CharSequence>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_registration_security, container, false)
        // Deferred until after the first layout pass, so an override sees a laid-out view. In this
        // class restoreStateFromModel does nothing.
        AndroidUtils.addOnAfterLayoutAction(view) {
            restoreStateFromModel()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureSecretQuestion()

        configurePasswordView(requireView().findViewById(R.id.password), requireView().findViewById(R.id.passwordHint))
        configurePasswordView(requireView().findViewById(R.id.reenterPassword), requireView().findViewById(R.id.passwordHint), true)

        configureBiometricView()
        initForm()
        initFormSubmitAction()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The typed getParcelable overload exists only from API 33 (TIRAMISU). Older versions use
        // the untyped one.
        val modelData: RegistrationInfoModel? = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState?.getParcelable("model")
        } else {
            savedInstanceState?.getParcelable(
                "model",
                RegistrationInfoModel::class.java
            )
        }
        // A null bundle or a missing key keeps any model already supplied through setModel.
        if (null != modelData) {
            model = modelData
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the current model, which may be null, under the key that onViewStateRestored
        // reads back.
        outState.putParcelable("model", model)
    }

    override fun restoreStateFromModel() {}

    private fun configureBiometricView() {
        val context = requireContext()
        // The checkbox is made visible and pre-checked only when biometrics are available.
        // Otherwise it keeps its layout state, which the success callback still reads.
        if (context.isBiometricAvailable()) {
            val biometricView = requireView().findViewById<MirroredCheckBox>(R.id.biometric)
            biometricView.visibility = View.VISIBLE
            biometricView.isChecked = true
        }
    }

    override fun getStepId(): RegistrationStep {
        return RegistrationStep.SECURITY_FRAGMENT
    }

    /**
     * With no model set, every entered value is dropped. The question is stored as the chooser
     * value's string, or null when nothing is chosen. The fields are read even when the secret
     * question inputs are hidden.
     */
    override fun gatherData() {
        if (model != null) {
            model!!.secretQuestion = questionChooser.value?.toString()
        }
        if (model != null) {
            model!!.secretAnswer = requireView().findViewById<FloatingLabelEditText>(R.id.secretAnswer).text?.toString()
        }
        if (model != null) {
            model!!.password = requireView().findViewById<FloatingLabelEditText>(R.id.password).text.toString()
        }
    }

    override fun getStepName(): Int {
        return R.string.security_step_name
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun isLoginRequired(): Boolean {
        return false
    }

    /**
     * Stores the model that gatherData writes into. A model restored from the bundle later
     * replaces it.
     */
    override fun setModel(registrationInfoModel: RegistrationInfoModel) {
        model = registrationInfoModel
    }

    override fun setLastStepAsStart() {}

    override fun getControllerActivity(): RegistrationActivity {
        // The cast throws if the fragment is hosted by another activity or is detached.
        return activity as RegistrationActivity
    }

    private fun initForm() {
        val form = getForm()
        // Both fields are mandatory. In both the PIN and the password subclass, the confirmation
        // must match whatever the first field holds.
        form.addMandatoryField(requireView().findViewById<View>(R.id.password) as IFormInput<CharSequence>, true, passwordValidator())
        form.addMandatoryField(requireView().findViewById<View>(R.id.reenterPassword) as IFormInput<CharSequence>, true, MatchingPinsValidator(requireView().findViewById<View>(R.id.password) as IFormInput<CharSequence>))
    }

    private fun configureSecretQuestion() {
        val secretQuestionEnabled = appConfig.isSecretQuestionEnabled()
        // Secret question inputs are shown only when the app config enables them
        val secretQuestionVisibility = if (secretQuestionEnabled) View.VISIBLE else View.GONE
        questionChooser.visibility = secretQuestionVisibility
        requireView().findViewById<View>(R.id.secretAnswer).visibility = secretQuestionVisibility
        if (secretQuestionEnabled) {
            initSecretQuestionView()
        }
    }

    private fun initSecretQuestionView() {
        questionChooser.setChooserArrowVisibility(true)
        // Tapping the chooser opens the popup. A selected string is wrapped in a SecretQuestion,
        // and a null selection clears the value. Focus and the keyboard then move to the answer
        // field.
        questionChooser.setWidgetListener { questionPopup.show() }
        questionPopup.setOnQuestionSelectedListener { question: String? ->
            @Suppress("UNCHECKED_CAST")
            (questionChooser as FloatingLabelItemChooser<SecretQuestion>).setValue(question?.let { SecretQuestion(it) })
            requireView().findViewById<FloatingLabelEditText>(R.id.secretAnswer).requestFocus()
            AndroidUtils.setKeyboardVisible(getActivity(), requireView().findViewById(R.id.secretAnswer), true)
        }
    }

    private fun initFormSubmitAction() {
        val form = getForm()
        // gatherData runs first, so the model holds the current input before registration starts.
        form.addSubmitButton(requireView().findViewById(R.id.confirmButton)) {
            gatherData()
            doRegisterNewClient()
        }
    }

    private fun doRegisterNewClient() {
        getControllerActivity().registerNewClient(object : DefaultCallback<RegisterNewClientResponseEntity>() {
            override fun success(registerNewClientResponseEntity: Response<RegisterNewClientResponseEntity>) {
                // The biometric flag is saved whether or not a model exists. The country id is
                // sent only when one does, and the step completes with null either way. Failure
                // callbacks are left to DefaultCallback.
                viewModel.enableBiometric(requireView().findViewById<MirroredCheckBox>(R.id.biometric).isChecked)
                if (model != null) {
                    viewModel.clientSuccessfullyRegistered(model!!.country.id)
                }
                getControllerActivity().onStepComplete(getStepId(), null)
            }
        })
    }
}
