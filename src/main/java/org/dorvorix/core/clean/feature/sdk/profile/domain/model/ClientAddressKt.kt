/*
 * Integer codes for ClientAddress.type, shared by the use case and EMPTY.
 */
package org.dorvorix.core.clean.feature.sdk.profile.domain.model

const val DEFAULT_ADDRESS_TYPE = 0
const val MAILING_ADDRESS_TYPE = 20
const val REGISTRATION_ADDRESS_TYPE = 10
