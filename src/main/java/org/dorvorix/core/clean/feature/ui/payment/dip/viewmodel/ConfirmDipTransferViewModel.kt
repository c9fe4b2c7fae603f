/*
 * Supplies the client's name and avatar as flows that each start with a placeholder value, then
 * the loaded profile values. Both come from one cold profile flow, so every collector runs the
 * profile use case again.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import android.net.Uri
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.empty
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.GetClientProfile
import org.dorvorix.core.clean.feature.ui.payment.dip.model.Avatar
import org.dorvorix.core.clean.feature.ui.payment.dip.model.EmptyAvatar
import org.dorvorix.core.clean.feature.ui.payment.dip.model.UriAvatar
import org.dorvorix.core.model.ProfileInfoModel

class ConfirmDipTransferViewModel constructor(private val getClientProfile: GetClientProfile) : BaseViewModel() {

    // Failures are posted to the view model; nothing is emitted in that case.
    private val profile: Flow<ProfileInfoModel> = flow {
        // A result that isn't a ProfileInfoModel casts to null and ends the flow with no emission,
        // as a failure does.
        getClientProfile(UseCase.None).fold(
            { postFailure(it); null },
            { it as? ProfileInfoModel }
        )?.let { emit(it) }
    }

    /**
     * The name stays empty if no profile is emitted.
     */
    val name: Flow<String> = profile.map { it.fullName }.onStart { emit(String.empty()) }

    /**
     * Explicit type arguments widen UriAvatar to Avatar so onStart can emit EmptyAvatar. A null
     * imageUrl still yields a UriAvatar, with a null Uri.
     */
    val avatar: Flow<Avatar> = profile
        .map<ProfileInfoModel, Avatar> { UriAvatar(it.avatar.imageUrl?.let(Uri::parse), R.dimen.size_avatar) }
        .onStart { emit(EmptyAvatar) }
}
