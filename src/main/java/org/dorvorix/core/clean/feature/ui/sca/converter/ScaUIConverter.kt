package org.dorvorix.core.clean.feature.ui.sca.converter

import android.content.Context
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.biometric.model.Info

fun Context.decryptionPromptInfo() =
    Info(
        getString(R.string.bio_title),
        getString(R.string.sca_bio_subtitle),
        null,
        getString(R.string.fing_auth_use_pass_android)
    )
