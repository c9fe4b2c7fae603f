package org.dorvorix.core.clean.feature.sdk.recaptcha.data.exception

/**
 * Thrown when the reCAPTCHA client or handle is used before init.
 */
class UninitializedException(message: String) : IllegalStateException(message)
