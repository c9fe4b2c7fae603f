/*
 * Cached language list that getSupportedLanguages converts with toLanguages when the hash is
 * relevant.
 */
package org.dorvorix.core.clean.feature.sdk.language.data.entity

data class LanguageListCacheEntity (val languages: List<LanguageCacheEntity>)
