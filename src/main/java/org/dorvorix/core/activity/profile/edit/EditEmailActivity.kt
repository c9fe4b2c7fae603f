/*
 * Supplies EditProfileFieldActivity with the email layout, field, title, current value and update
 * request. The request carries the secret answer next to the new email.
 */
package org.dorvorix.core.activity.profile.edit

import org.dorvorix.core.R
import org.dorvorix.core.activity.profile.edit.api.ProfileEditApi
import org.dorvorix.core.activity.profile.edit.api.UpdateEmailEntity
import org.dorvorix.core.model.ProfileInfoModel

/**
 * Changes the client's email after the secret answer is confirmed.
 */
class EditEmailActivity : EditProfileFieldActivity(R.layout.activity_edit_email, R.id.newEmail) {

    override fun getActivityLabel(): Int = R.string.edit_email_title

    override fun currentValue(profile: ProfileInfoModel): String? = profile.email

    /**
     * The new email goes in the request body, and the secret answer is a separate argument.
     */
    override fun send(secretAnswer: String, value: String) =
        ProfileEditApi.get().updateEmail(secretAnswer, UpdateEmailEntity(value))
}
