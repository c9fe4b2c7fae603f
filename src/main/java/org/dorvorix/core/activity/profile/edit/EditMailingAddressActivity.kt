/*
 * Loads the mailing countries from the view model, fills the country list, then pre-fills the form
 * from the cached profile. On confirm it checks the country, asks for the secret answer and sends
 * the address through the UpdateMailingAddress use case. On success it refreshes the profile
 * through UpdateClientProfile, sets the result and closes. On failure it shows a generic error and
 * stays open. Its dependencies come from a Koin scope tied to this activity.
 */
package org.dorvorix.core.activity.profile.edit

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.R
import org.dorvorix.core.activity.base.BaseToolbarActivity
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.verifySecretAnswer
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.UpdateClientProfile
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.UpdateMailingAddress
import org.dorvorix.core.clean.feature.ui.profile.edit.converter.toOldCountries
import org.dorvorix.core.clean.feature.ui.profile.edit.viewmodel.EditMailingAddressViewModel
import org.dorvorix.core.views.CompoundAddressView
import org.dorvorix.core.views.popup.PopupManager
import org.dorvorix.either.Either
import org.koin.androidx.scope.activityScope
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.scope.KoinScopeComponent
import org.koin.core.scope.Scope

/**
 * Edits the client's mailing address: the countries offered are the mailing countries, and the
 * address is sent after the secret answer is confirmed. MyProfileActivity reloads itself on
 * RESULT_DATA_UPDATED.
 */
class EditMailingAddressActivity : BaseToolbarActivity(), KoinScopeComponent {

    /**
     * activityScope ties the Koin scope to this activity's lifecycle. The lazy delegate creates
     * the scope on first use, from the view model or the save path.
     */
    override val scope: Scope by lazy { activityScope() }

    private val viewModel: EditMailingAddressViewModel by lazy { scope.getViewModel(owner = { ViewModelOwner.from(this, this) }) }

    private val addressView: CompoundAddressView by lazy { findViewById(R.id.mailing_address_view) }

    override fun getActivityLabel(): Int = R.string.edit_mailing_address_title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_mailing_address)

        observe(viewModel.mailingCountries) { countries ->
            addressView.countryDropdown.setItemList(countries.orEmpty().toOldCountries())
            // Runs after each list emission, so the saved country is selected in a list that is
            // already filled. A later emission refills every field from the profile, overwriting
            // what was typed.
            fillAddress()
        }
        findViewById<View>(R.id.confirmButton).setOnClickListener { saveAddress() }
    }

    private fun fillAddress() {
        // Without a cached profile, the fields stay empty. Each null profile field is skipped,
        // leaving that input as it was.
        val profile = ApplicationWrapper.getApp().profileInfoModel ?: return
        profile.mailingCountry?.let { addressView.countryDropdown.setSelectedItem(it) }
        profile.mailingCity?.let { addressView.cityEditText.setValue(it) }
        profile.mailingPostalCode?.let { addressView.postalCodeEditText.setValue(it) }
        profile.mailingAddress?.let { addressView.line1AddressEditText.setValue(it) }
        profile.mailingAddressLine2?.let { addressView.line2AddressEditText.setValue(it) }
    }

    private fun saveAddress() {
        val country = addressView.countryDropdown.value
        // A missing selection or a country the view model rejects stops here, before the secret
        // answer is asked.
        if (country == null || !viewModel.validateCountry(country.id)) {
            PopupManager.showNotificationPopup(R.string.edit_mailing_address_choose_country)
            return
        }
        verifySecretAnswer {
            lifecycleScope.launch {
                // Empty inputs are sent as empty strings, and the address is always sent as
                // distinct from the registration address.
                val result = scope.get<UpdateMailingAddress>().invoke(
                    sameAsRegistrationAddress = false,
                    city = addressView.cityEditText.value?.toString().orEmpty(),
                    countryCode = country.code.orEmpty(),
                    lineOne = addressView.line1AddressEditText.value?.toString().orEmpty(),
                    lineTwo = addressView.line2AddressEditText.value?.toString().orEmpty(),
                    postalCode = addressView.postalCodeEditText.value?.toString().orEmpty()
                )
                when (result) {
                    is Either.Left -> PopupManager.showNotificationPopup(R.string.other_error_type)
                    is Either.Right -> {
                        // The profile refresh runs before setResult and finish, inside the same
                        // coroutine.
                        scope.get<UpdateClientProfile>().invoke(UseCase.None)
                        setResult(RESULT_DATA_UPDATED)
                        finish()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The result MyProfileActivity reloads on.
         */
        private const val RESULT_DATA_UPDATED = 200
    }
}
