package org.dorvorix.core.model

import android.net.Uri
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.Payee.Pal

/**
 * A pal (a client the user has paid before) offered as a recipient beside the phone's contacts:
 * the pal's name and phone number, and the small image as the photo. A pal with no image gets
 * Uri.EMPTY.
 */
class PalContactData(pal: Pal, thumbnailSize: Int) : ContactData(
    pal.name,
    pal.imageSmallUrl?.let(Uri::parse) ?: Uri.EMPTY,
    pal.formattedPhone,
    thumbnailSize
)
