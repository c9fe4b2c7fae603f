/*
 * Converts language lists between network, domain and cache forms. Network entries are trimmed and
 * NFC-normalized, with missing values defaulted, and the list is paired with the response hash;
 * cache entities map field by field to Language and back.
 */
package org.dorvorix.core.clean.feature.sdk.language.domain.converter

import java.text.Normalizer

import org.dorvorix.core.clean.feature.sdk.language.data.entity.LanguageCacheEntity
import org.dorvorix.core.clean.feature.sdk.language.data.entity.LanguageListCacheEntity
import org.dorvorix.core.clean.feature.sdk.language.data.entity.LanguageListNetworkEntity
import org.dorvorix.core.clean.feature.sdk.language.data.entity.LanguageNetworkEntity
import org.dorvorix.core.clean.feature.sdk.language.domain.model.Language

/**
 * A null list gives an empty list and a null langHash an empty string, so the pair is built even
 * from an empty response.
 */
fun LanguageListNetworkEntity.toLanguages(): Pair<List<Language>, String> = this.languageList.orEmpty()
    .map {
        Language(
            id = it.id ?: -1,
            name = Normalizer.normalize(it.name.orEmpty().trim(), Normalizer.Form.NFC),
            code =  Normalizer.normalize(it.code.orEmpty().trim(), Normalizer.Form.NFC)
        )
    } to langHash.orEmpty()

fun List<Language>.toCacheEntities(): LanguageListCacheEntity  = LanguageListCacheEntity(map { it.toEntity() })

fun LanguageListCacheEntity.toLanguages(): List<Language> = this.languages.map { it.toLanguage() }

fun LanguageCacheEntity.toLanguage(): Language = Language(id = this.id, name = this.name, code = this.code)

fun Language.toEntity(): LanguageCacheEntity = LanguageCacheEntity(id = id, name = name, code = code)
