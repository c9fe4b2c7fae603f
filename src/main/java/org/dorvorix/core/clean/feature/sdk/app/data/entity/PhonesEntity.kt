/*
 * Wraps a single nullable info-line phone string.
 */
package org.dorvorix.core.clean.feature.sdk.app.data.entity

data class PhonesEntity(
    val infoLine: String?,
)
