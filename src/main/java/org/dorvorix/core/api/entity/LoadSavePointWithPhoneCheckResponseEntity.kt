package org.dorvorix.core.api.entity

/**
 * The registration save point of a phone whose SMS code was checked: the step reached and the data
 * kept so far. Every field is null for a phone with no registration yet.
 */
class LoadSavePointWithPhoneCheckResponseEntity {
    var phone: String? = null
    var stepNo: Int? = null
    var email: String? = null
    var countryId: Long? = null
    var addressRegisteredAsMail: Boolean? = null
}
