package org.dorvorix.core.clean.feature.sdk.biometric.data.exception

/**
 * The stored text is not "data<separator>iv".
 */
class IllegalEncodedFormatException : IllegalArgumentException("Encoded data is not in the data-separator-iv format")
