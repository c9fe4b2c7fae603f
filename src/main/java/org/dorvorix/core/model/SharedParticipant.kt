package org.dorvorix.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A pal an account is shared with, as chosen on the share-account screen.
 */
@Parcelize
data class SharedParticipant(
    val name: String?,
    val phoneNumber: String?
) : Parcelable
