package org.dorvorix.core.clean.feature.ui.topup.bank.factory

import android.content.Context
import androidx.annotation.StringRes
import org.dorvorix.core.clean.feature.ui.topup.bank.model.CredentialsField
import org.dorvorix.core.clean.feature.ui.topup.bank.model.CredentialsPresentation

/**
 * Turns one set of account credentials into the labelled rows of its payment type. Keys are slot
 * numbers shared by every factory, so the same field keeps its key.
 */
abstract class CredentialsFactory {

    @get:StringRes
    abstract val title: Int

    abstract fun produceFields(context: Context, model: CredentialsPresentation): Map<Int, CredentialsField>
}
