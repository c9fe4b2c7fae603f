/*
 * The country and e-mail inputs are filled from a RegistrationInfoModel given through setModel,
 * and written back to it before saving. The view model emits the residential country list, which
 * fills the dropdown and then restores the model's choices, so restoring waits until the list
 * exists. Confirming a valid form gathers the inputs, asks whether the chosen country accepts
 * mail, and stores that flag. It then triggers save point 2 on the host activity, and only a
 * successful save completes the step.
 */
package org.dorvorix.core.clean.feature.ui.registration.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.dorvorix.core.R
import org.dorvorix.core.activity.base.DorvoRixBaseFragment
import org.dorvorix.core.activity.registration.IRegistrationFragment
import org.dorvorix.core.activity.registration.RegistrationActivity
import org.dorvorix.core.api.DefaultCallback
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.feature.ui.registration.converter.toOldCountries
import org.dorvorix.core.clean.feature.ui.registration.viewmodel.ClientDataViewModel
import org.dorvorix.core.form.IFormInput
import org.dorvorix.core.form.validator.impl.NotEmptyValidator
import org.dorvorix.core.model.RegistrationInfoModel
import org.dorvorix.core.model.registration.RegistrationStep
import org.dorvorix.core.views.CompoundAddressView
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.viewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Response

/**
 * The basic data of the registering client: the country of residence (top countries first) and
 * the e-mail address; the registration is saved at save point 2.
 */
class ClientDataFragment : DorvoRixBaseFragment(), IRegistrationFragment {

    private var model: RegistrationInfoModel? = null

    /**
     * getOrCreateScope returns the scope already open under this id, if there is one, so every
     * holder of the id gets the same scope.
     */
    private val currentScope: Scope = getKoin().getOrCreateScope("SCOPE_REGISTRATION", named("SCOPE_REGISTRATION"))
    /**
     * The definition comes from the registration scope, while ViewModelOwner.from(this) keeps the
     * instance in this fragment's store.
     */
    private val viewModel: ClientDataViewModel by currentScope.viewModel(owner = { ViewModelOwner.from(this) })

    /**
     * These getters look the views up on each access, so they must only be used while the view
     * exists, or requireView() throws.
     */
    private val countryView get() = requireView().findViewById<CompoundAddressView.CountryDropdown>(R.id.countryOfResidence)
    private val emailView get() = requireView().findViewById<FloatingLabelEditText>(R.id.email)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_registration_client_data, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.observe(viewModel.residentialCountries) { countries ->
            countryView.setItemList(countries.orEmpty().toOldCountries())
            // Restore runs after every list delivery, because selecting the saved country needs
            // items to match against.
            restoreStateFromModel()
        }
        viewModel.getAllCountries()
        initForm()
    }

    override fun restoreStateFromModel() {
        // With no model, nothing is restored, so setModel must run before the list arrives for
        // saved values to show.
        val model = model ?: return
        // The country is matched by id against the current list. A saved country that is missing
        // from the list leaves the dropdown as it was.
        model.country?.let { country -> countryView.itemList.firstOrNull { it.id == country.id }?.let { countryView.setSelectedItem(it) } }
        model.email?.let { emailView.setValue(it) }
    }

    private fun initForm() {
        with(getForm()) {
            addMandatoryField(countryView)
            @Suppress("UNCHECKED_CAST")
            addMandatoryField(emailView as IFormInput<CharSequence>, NotEmptyValidator.getInstance())
            addSubmitButton(requireView().findViewById(R.id.confirmButton)) {
                // Gathering first makes the model hold the latest input before the save point is
                // sent.
                gatherData()
                saveClientData()
            }
        }
    }

    override fun gatherData() {
        // If no model is set, the inputs are read but nothing is stored.
        model?.country = countryView.value
        model?.email = emailView.text?.toString()
    }

    /**
     * The address counts as the mailing address when mail can be sent to the country of residence.
     */
    private fun saveClientData() {
        // With no selected country, nothing is saved and the step stays open.
        val country = countryView.value ?: return
        viewModel.checkCountryIsMailing(country.id) { isMailing ->
            model?.isAddressRegisteredAsMail = isMailing
            // Only success is overridden, so the step completes only after the save succeeds.
            controllerActivity.performSavePoint(CLIENT_DATA_SAVEPOINT, object : DefaultCallback<Void>() {
                override fun success(response: Response<Void>) {
                    controllerActivity.onStepComplete(stepId, null)
                }
            })
        }
    }

    override fun setModel(registrationInfoModel: RegistrationInfoModel) {
        model = registrationInfoModel
    }

    override fun getStepId() = RegistrationStep.BASIC_INFO_FRAGMENT

    override fun getStepName() = R.string.registration_client_data_step_name

    override fun getControllerActivity(): RegistrationActivity = activity as RegistrationActivity

    override fun isLoginRequired() = false

    override fun onBackPressed() = false

    companion object {
        private const val CLIENT_DATA_SAVEPOINT = 2
    }
}
