/*
 * Holds one pal's name, phone, two image URLs and a phone-changed flag, each of them nullable.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity

data class PalEntity(val imageMURL : String?,
                     val imageSURL: String?,
                     val palName: String?,
                     val palPhone: String?,
                     val phoneChanged: Boolean?
)
