/*
 * Builds a fresh registration model from the phone's server save point on each call; the single
 * shared converter is reached through getInstance.
 */
package org.dorvorix.core.model.converters

import org.dorvorix.core.api.entity.LoadSavePointWithPhoneCheckResponseEntity
import org.dorvorix.core.model.Country
import org.dorvorix.core.model.RegistrationInfoModel

/**
 * Turns the save point the server keeps for a phone into the registration model; missing values
 * keep the model's defaults.
 */
class RegistrationSavePointConverter private constructor() :
    IModelConverter<RegistrationInfoModel, LoadSavePointWithPhoneCheckResponseEntity> {

    fun fromApiToModel(entity: LoadSavePointWithPhoneCheckResponseEntity): RegistrationInfoModel =
        RegistrationInfoModel().apply {
            phone = entity.phone
            stepNo = entity.stepNo ?: 0
            email = entity.email
            // Only the country id is known here, so the country gets an empty name and carries
            // just that id; without an id the model's own country stays.
            entity.countryId?.let { countryId -> country = Country("").apply { id = countryId } }
            isAddressRegisteredAsMail = entity.addressRegisteredAsMail ?: false
        }

    companion object {
        private val instance = RegistrationSavePointConverter()

        @JvmStatic
        fun getInstance(): RegistrationSavePointConverter = instance
    }
}
