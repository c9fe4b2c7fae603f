package org.dorvorix.core.clean.feature.ui.biometric.model

/**
 * The texts of a biometric prompt.
 */
data class Info(
    val title: String,
    val subtitle: String?,
    val description: String?,
    val negativeButtonText: String
)
