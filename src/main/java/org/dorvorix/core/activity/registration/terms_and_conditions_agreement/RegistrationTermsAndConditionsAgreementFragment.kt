/*
 * Shows the terms-and-conditions step of registration. It observes the view model's event,
 * failure, email and consents streams, builds one consent view per consent, and passes each
 * checkbox change back to the view model. Accept goes through the form to
 * validateTermsAndConditions, and an AgreementsAccepted event from the view model becomes
 * onStepComplete on the hosting RegistrationActivity. Decline finishes that activity. The scroll
 * position survives in the instance state and is reapplied after the consents are rebuilt.
 */
package org.dorvorix.core.activity.registration.terms_and_conditions_agreement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.viewBinding

import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.event.ifUnhandled
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.core.R
import org.dorvorix.core.activity.registration.IRegistrationFragment
import org.dorvorix.core.activity.registration.RegistrationActivity
import org.dorvorix.core.activity.registration.terms_and_conditions_agreement.model.TermsAndConditionsType
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.ui.consents.model.ConsentPresentation
import org.dorvorix.core.clean.feature.ui.registration.event.TermsAndConditionsEvent
import org.dorvorix.core.clean.feature.ui.registration.viewmodel.TermsAndConditionsViewModel
import org.dorvorix.core.databinding.FragmentRegistrationTermsAndConditionsAgreementBinding
import org.dorvorix.core.model.RegistrationInfoModel
import org.dorvorix.core.model.registration.RegistrationStep
import org.dorvorix.core.utils.StringUtils
import org.koin.core.parameter.parametersOf

class RegistrationTermsAndConditionsAgreementFragment : BaseFragment(), IRegistrationFragment {

    companion object {
        private const val SCROLL_STATE = "scrollState"
        /**
         * Placeholder inside consent text, replaced by the R.string.tac_macros string before the
         * text is shown.
         */
        private const val TAC_MACROS = "%T_AND_C%"
    }

    /**
     * Saved UI states
     */
    private var consentsHash: Int = 0
    /**
     * Scroll offset restored from the saved bundle; it only takes effect the next time
     * renderConsentsViews rebuilds the container.
     */
    private var savedScrollState = 0

    /**
     * The view model receives parentFragmentManager as a Koin parameter when it is created.
     */
    private val viewModel: TermsAndConditionsViewModel by scopedViewModel {
        parametersOf(parentFragmentManager)
    }

    private val binding: FragmentRegistrationTermsAndConditionsAgreementBinding by viewBinding()

    override fun layoutId(): Int = R.layout.fragment_registration_terms_and_conditions_agreement

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Resetting the hash makes the first consents emission after the view is recreated
        // repopulate the new, empty container, even if the list equals the one rendered before.
        consentsHash = 0
        observe(viewModel.event, ::handleEvent)
        observe(viewModel.failure, ::handleFailure)
        // A null email is shown as an empty value.
        observe(viewModel.email) { binding.email.value = it.orEmpty() }
        observe(viewModel.consents) { renderConsentsViews(it.orEmpty()) }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureViews()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A missing bundle or missing key falls back to 0, the top of the scroll view.
        savedScrollState = savedInstanceState?.getInt(SCROLL_STATE, 0) ?: 0
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The binding is read only while the fragment is attached.
        if (isAdded) {
            outState.putInt(SCROLL_STATE, binding.scrollContainer.scrollY)
        }
    }

    /**
     * Returns false, so this step does not consume the back press.
     */
    override fun onBackPressed(): Boolean = false

    override fun handleEvent(event: Event<*>) {
        // ifUnhandled runs the completion once per event, so a redelivered AgreementsAccepted does
        // not complete the step twice.
        when (event) {
            is TermsAndConditionsEvent.AgreementsAccepted ->
                event.ifUnhandled { controllerActivity.onStepComplete(stepId, null) }
            else ->
                super.handleEvent(event)
        }
    }

    override fun setModel(registrationInfoModel: RegistrationInfoModel) {
        // The incoming registration model is handed to the view model as its old model.
        viewModel.setOldModel(registrationInfoModel)
    }

    override fun getStepId(): RegistrationStep = RegistrationStep.TERMS_AND_CONITIONS_AGREEMENT_FRAGMENT

    override fun getStepName(): Int = R.string.terms_and_conditions

    override fun getControllerActivity(): RegistrationActivity = activity as RegistrationActivity

    override fun isLoginRequired(): Boolean = false

    private fun renderConsentsViews(consents: List<ConsentPresentation>) {
        // An unchanged list keeps the existing views, so their checkbox states are not rebuilt.
        if (areConsentsTheSame(consents)) return
        binding.termsAndConditionsContainer.removeAllViews()
        consents.forEach { presentation ->
            val tcView = ShortenedTermsAndConditionsView(requireContext()).apply {
                fullText = presentation.consent
                    .replace(TAC_MACROS, getString(R.string.tac_macros))
                isMandatory = presentation.isMandatory
                isChecked = presentation.isAgreed
                // A toggle updates the presentation object in place and also reports the new state
                // to the view model by consent type.
                checkListener = { checked ->
                    presentation.isAgreed = checked
                    viewModel.setConsentAgreement(presentation.type, checked)
                }
                // Only the SANTANDER consent gets a short text and an expand label; other consents
                // keep the view's defaults.
                if (presentation.type == TermsAndConditionsType.SANTANDER.value) {
                    shortText = getString(R.string.santander_part_one)
                    expandText = getString(R.string.santander_touch_here)
                }
            }
            binding.termsAndConditionsContainer.addView(tcView)
        }
        // Set after all views are added, so the saved offset can reach content further down.
        binding.scrollContainer.scrollY = savedScrollState
    }

    /**
     * Compares list hash codes and records the new one when they differ. Example: with the initial
     * 0, an empty list hashes to 1, so this returns false, the container is cleared and stays
     * empty, and a second empty list then returns true.
     */
    private fun areConsentsTheSame(consents: List<ConsentPresentation>): Boolean {
        val newHash = consents.hashCode()
        return if (consentsHash == newHash) {
            true
        } else {
            consentsHash = newHash
            false
        }
    }

    private fun configureViews() {
        binding.intro.text = StringUtils.replaceCrs(getString(R.string.terms_and_conditions_text_intro))
        binding.email.setReadOnly(true)
        configureActionsButtons()
    }

    private fun configureActionsButtons() {
        binding.actionButtons.apply {
            rightButton.setText(R.string.button_accept)
            leftButton.setText(R.string.button_decline)
            leftButton.setOnClickListener {
                controllerActivity.finish()
            }
            // Accept is registered as the form's submit button, and its action calls
            // validateTermsAndConditions.
            getForm().addSubmitButton(rightButton) {
                viewModel.validateTermsAndConditions()
            }
        }
    }
}
