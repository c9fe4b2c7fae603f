package org.dorvorix.core.model

/**
 * The legacy payee model, as the payee dropdown lists it: full name and nickname.
 */
class Payee(
    var fullName: String?,
    var nickName: String?
)
