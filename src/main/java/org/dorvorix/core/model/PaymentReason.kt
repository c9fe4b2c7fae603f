package org.dorvorix.core.model

/**
 * The legacy payment reason (a transaction category), as the payment reason dropdown lists it;
 * the dropdown shows its name.
 */
class PaymentReason(var name: String) {
    var id: Long = 0

    override fun toString(): String = name
}
