/*
 * Supplies EditProfileFieldActivity with the cardholder-name layout, input field, title, current
 * value and update call. The secret answer and the new name go to the profile edit API together.
 */
package org.dorvorix.core.activity.profile.edit

import org.dorvorix.core.R
import org.dorvorix.core.activity.profile.edit.api.ProfileEditApi
import org.dorvorix.core.activity.profile.edit.api.UpdateCardholderNameEntity
import org.dorvorix.core.model.ProfileInfoModel

/**
 * Changes the client's cardholder name after the secret answer is confirmed.
 */
class EditCardholderNameActivity :
    EditProfileFieldActivity(R.layout.activity_edit_cardholder_name, R.id.newCardholderName) {

    override fun getActivityLabel(): Int = R.string.edit_cardholder_name_title

    override fun currentValue(profile: ProfileInfoModel): String? = profile.cardholderName

    /**
     * The typed name is wrapped in the request body, and the secret answer travels as a separate
     * argument.
     */
    override fun send(secretAnswer: String, value: String) =
        ProfileEditApi.get().updateCardholderName(secretAnswer, UpdateCardholderNameEntity(value))
}
