package org.dorvorix.core.api.entity

/**
 * The legacy server entity of the language list.
 */
class LanguageList
