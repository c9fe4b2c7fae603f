/*
 * Parcelable login input with a required phone and an optional password.
 */
package org.dorvorix.core.clean.feature.ui.login.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Credentials(val phone: String, val password: String? = null): Parcelable
