/*
 * Domain-level contact whose avatar is a parsed Uri that may be null.
 */
package org.dorvorix.core.clean.feature.sdk.contact.domain.model

import android.net.Uri

public class Contact(
  public val name: String,
  public val phone: String,
  public val avatarUri: Uri?,
)
