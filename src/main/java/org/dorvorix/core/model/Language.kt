package org.dorvorix.core.model

/**
 * The legacy language model: display name, three-letter ISO 639-2 code ("eng") and server id.
 */
class Language(
    val name: String,
    val code: String,
    val id: Long
) {
    /** The name, as the language dropdown shows it. */
    override fun toString() = name

    companion object {
        val DEFAULT = Language("English", "eng", 1)
    }
}
