/*
 * A FrameLayout form that shows one mailing address and reports user edits as AddressPresentation
 * values. Each field property reads from and writes to a child view of the inflated binding, and
 * skips the write when the value has not changed. Setting address writes every field inside
 * process, which raises isProcessing so the callback installed by inputFlow ignores the
 * intermediate states. inputFlow shares one callback among the checkbox, the country selector and
 * the four text inputs, and it emits the assembled address only when it differs from the last one
 * sent. Checking the registration checkbox makes the other fields read-only.
 */
package org.dorvorix.core.clean.feature.ui.view.address

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.dorvorix.base.extension.not
import org.dorvorix.core.clean.base.extension.view.onInput
import org.dorvorix.core.clean.feature.ui.card.order.model.AddressPresentation
import org.dorvorix.core.clean.feature.ui.view.country.model.CountryPresentation
import org.dorvorix.core.clean.feature.ui.view.postalcode.PostalCodeFormatterForCountryListener
import org.dorvorix.core.databinding.ViewMailingAddressBinding

/**
 * Form for entering a mailing address, optionally marked as the same as the registration address.
 * Use [inputFlow] to receive the address whenever the user changes it.
 */
class MailingAddressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Attaching to this view puts the inflated children inside the FrameLayout, so every binding
     * reference below points at a live child.
     */
    private val binding: ViewMailingAddressBinding = ViewMailingAddressBinding.inflate(LayoutInflater.from(context), this, true)

    var countries: List<CountryPresentation> = emptyList()
        set(value) {
            field = value
            binding.countrySelector.setItemList(value)
        }

    /**
     * This is true only while process runs its block. The inputFlow callback reads it to suppress
     * emissions.
     */
    private var isProcessing = false

    init {
        binding.countrySelector.addOnSelectedItemChangedListener(
            PostalCodeFormatterForCountryListener(binding.postalCode)
        )
    }

    /**
     * Applies the padding to the child views instead of the container itself.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // The container's own padding is zeroed so the insets are not applied twice. Top padding
        // goes only to the header and bottom padding only to the last line, so the padding wraps
        // the stack as a whole.
        super.setPadding(0, 0, 0, 0)

        with(binding) {
            header.setPadding(left, top, right, 0)
            sameAsRegistrationCheckbox.apply {
                // The checkbox takes its horizontal spacing as insets rather than padding.
                insetStart = left
                insetEnd = right
            }
            countrySelector.setPadding(left, 0, right, 0)
            cityContainer.setPadding(left, 0, right, 0)
            addressLineOne.setPadding(left, 0, right, 0)
            addressLineTwo.setPadding(left, 0, right, bottom)
        }
    }

    var header: String
        get() = binding.header.getTitleText().toString()
        set(value) {
            binding.header.setTitleText(value)
        }

    var useRegistrationAddress: Boolean
        get() = binding.sameAsRegistrationCheckbox.isChecked
        set(value) {
            // Only the checked state is guarded. The read-only state is reapplied on every
            // assignment, so setting the same value still brings the fields in line with the
            // checkbox.
            if (value != useRegistrationAddress) {
                binding.sameAsRegistrationCheckbox.isChecked = value
            }
            setViewsReadOnly(isReadOnly = value)
        }

    /**
     * Falls back to CountryPresentation.EMPTY when the selector has no selection.
     */
    var country: CountryPresentation
        get() = binding.countrySelector.getSelectedItem() ?: CountryPresentation.EMPTY
        set(value) {
            // Skips the selection when the country is unchanged, as its listener swaps the postal
            // code's formatter, which must not happen while the postal code runs its watchers.
            if (value != country) {
                binding.countrySelector.setSelectedItem(value)
            }
        }

    var postalCode: String
        get() = binding.postalCode.getValue()?.toString().orEmpty()
        set(value) {
            // The getter turns a null value into "", so assigning "" to an empty field is skipped.
            if (value != postalCode) {
                binding.postalCode.setValue(value)
            }
        }

    var city: String
        get() = binding.city.getValue()?.toString().orEmpty()
        set(value) {
            if (value != city) {
                binding.city.setValue(value)
            }
        }

    var addressLineOne: String
        get() = binding.addressLineOne.getValue()?.toString().orEmpty()
        set(value) {
            if (value != addressLineOne) {
                binding.addressLineOne.setValue(value)
            }
        }

    var addressLineTwo: String
        get() = binding.addressLineTwo.getValue()?.toString().orEmpty()
        set(value) {
            if (value != addressLineTwo) {
                binding.addressLineTwo.setValue(value)
            }
        }

    var address: AddressPresentation
        get() = AddressPresentation(
            sameAsRegistrationAddress = useRegistrationAddress,
            country = country,
            postalCode = postalCode,
            city = city,
            lineOne = addressLineOne,
            lineTwo = addressLineTwo
        )
        set(value) {
            // Without the flag, each assignment would fire the input listeners. For example,
            // setting country before postalCode would emit an address that pairs the new country
            // with the old postal code.
            process {
                useRegistrationAddress = value.sameAsRegistrationAddress
                country = value.country
                postalCode = value.postalCode
                city = value.city
                addressLineOne = value.lineOne
                addressLineTwo = value.lineTwo
            }
        }

    fun inputFlow(): Flow<AddressPresentation> = callbackFlow {
        // This holds the last address sent and is used to drop repeats.
        var tempAddress: AddressPresentation? = null
        // It is a var so that awaitClose can swap it for a no-op.
        var tempListener: () -> Unit = {
            val value = address
            if (not(isProcessing) && tempAddress != value) {
                tempAddress = value
                // trySend does not suspend, and its result is ignored.
                trySend(value)
            }
        }

        with(binding) {
            sameAsRegistrationCheckbox.setOnCheckedChangeListener { _, _ -> tempListener() }
            countrySelector.addOnSelectedItemChangedListener { tempListener() }
            postalCode.onInput { tempListener() }
            city.onInput { tempListener() }
            addressLineOne.onInput { tempListener() }
            addressLineTwo.onInput { tempListener() }
        }

        // The view listeners stay registered after the flow closes. Replacing tempListener makes
        // their later calls do nothing.
        awaitClose {
            tempListener = {}
            tempAddress = null
        }
    }

    /**
     * The checkbox is left out, so the user can always uncheck it.
     */
    private fun setViewsReadOnly(isReadOnly: Boolean) {
        with(binding) {
            countrySelector.setReadOnly(isReadOnly)
            postalCode.setReadOnly(isReadOnly)
            city.setReadOnly(isReadOnly)
            addressLineOne.setReadOnly(isReadOnly)
            addressLineTwo.setReadOnly(isReadOnly)
        }
    }

    /**
     * The flag is set only for the duration of block. Listeners fired synchronously by the setters
     * inside the block see it as set.
     */
    private inline fun process(block: () -> Unit) {
        isProcessing = true
        block()
        isProcessing = false
    }
}
