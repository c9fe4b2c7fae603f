package org.dorvorix.core.model

/**
 * A secret question as the question choosers hold it; the chooser shows, and the calls send, its
 * text.
 */
class SecretQuestion(val question: String) {
    override fun toString(): String = question
}
