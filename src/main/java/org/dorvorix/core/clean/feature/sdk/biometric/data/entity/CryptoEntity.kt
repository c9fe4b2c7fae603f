package org.dorvorix.core.clean.feature.sdk.biometric.data.entity

/**
 * Encrypted bytes with the IV they were encrypted with.
 */
class CryptoEntity(
    val data: ByteArray,
    val iv: ByteArray
)
