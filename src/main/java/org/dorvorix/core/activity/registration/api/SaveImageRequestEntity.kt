package org.dorvorix.core.activity.registration.api

/**
 * One image, Base64-encoded.
 */
class SaveImageRequestEntity(val base64Image: String)
