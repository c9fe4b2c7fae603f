package org.dorvorix.core.activity.registration.api

import org.dorvorix.core.api.entity.CheckboxList

/**
 * What the registration has gathered, as the save point and the new client calls send it.
 */
class RegistrationDataEntity {
    var phone: String? = null
    var stepNo: Int = 0
    var languageId: Long? = null
    var email: String? = null
    var countryId: Long? = null
    var addressRegisteredAsMail: Boolean = false
    var password: String? = null
    var secretQuestion: String? = null
    var secretAnswer: String? = null
    var termsAndConditions: List<CheckboxList>? = null
}
