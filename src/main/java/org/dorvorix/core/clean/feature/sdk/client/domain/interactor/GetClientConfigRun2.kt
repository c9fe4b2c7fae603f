/*
 * Stores the given client configuration on the app-wide profile info model, replacing whatever
 * config it held before.
 */
package org.dorvorix.core.clean.feature.sdk.client.domain.interactor

import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.clean.feature.sdk.client.domain.model.ClientConfig

internal object GetClientConfigRun2: (ClientConfig) -> Unit {

    override fun invoke(config: ClientConfig) {
        // The app is looked up again on every call.
        val profileInfoModel = ApplicationWrapper.getApp().profileInfoModel
        profileInfoModel.clientConfig = config
    }
}
