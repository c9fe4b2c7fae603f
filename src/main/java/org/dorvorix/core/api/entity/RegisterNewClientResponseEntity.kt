package org.dorvorix.core.api.entity

/**
 * Answer of the registration's last call: the id of the client just created.
 */
class RegisterNewClientResponseEntity {
    var clientId: Long? = null
}
