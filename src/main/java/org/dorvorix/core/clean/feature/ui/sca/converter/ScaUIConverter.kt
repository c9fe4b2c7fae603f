package org.dorvorix.core.clean.feature.ui.sca.converter

import android.content.Context
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.biometric.model.Info

/**
 * The prompt that unlocks the stored password to confirm an operation. A value of extension type,
 * so it is called both as context.decryptionPromptInfo() and as decryptionPromptInfo(context).
 */
val decryptionPromptInfo: Context.() -> Info = {
    Info(
        getString(R.string.bio_title),
        getString(R.string.sca_bio_subtitle),
        null,
        getString(R.string.fing_auth_use_pass_android)
    )
}
