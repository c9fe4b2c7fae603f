/*
 * Cache-side record of one language, read back by getAppLanguage and converted with toLanguage.
 */
package org.dorvorix.core.clean.feature.sdk.language.data.entity

data class LanguageCacheEntity(
    val id: Long,
    val name: String,
    val code: String
)
