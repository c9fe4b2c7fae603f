/*
 * Request body pairing a secret question with its answer, both null until set.
 */
package org.dorvorix.core.api.entity

class ChangeSecretAnswerRequestEntity {
    var secQuestion: String? = null
    var secAnswer: String? = null
}
