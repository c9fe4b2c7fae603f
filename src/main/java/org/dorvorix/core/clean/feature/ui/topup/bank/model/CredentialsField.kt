/*
 * Wraps a label and its text; the factory returns null for empty text, so empty fields are never
 * built.
 */
package org.dorvorix.core.clean.feature.ui.topup.bank.model

class CredentialsField private constructor(
    val label: String,
    val text: String,
) {
    companion object {
        fun credentialsField(label: String, text: String): CredentialsField? {
            return if (text.isEmpty()) null else CredentialsField(label, text)
        }
    }
}
