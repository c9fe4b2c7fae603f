/*
 * Models a transaction status as one subclass per known numeric id, with fromId turning a raw id
 * and name into the matching subclass.
 */
package org.dorvorix.core.clean.feature.sdk.amount.domain.model

sealed class TransactionStatus(
    val id: Long,
    val name: String
) {
    class Error(name: String) : TransactionStatus(-100, name)
    class Reversed(name: String) : TransactionStatus(-60, name)
    class Reversing(name: String) : TransactionStatus(-50, name)
    class Cancelled(name: String) : TransactionStatus(-10, name)
    class Processing(name: String) : TransactionStatus(0, name)
    /**
     * Hex ids 0x28, 0x32 and 0x64 equal 40, 50 and 100, the values fromId matches.
     */
    class WaitingForOtherSide(name: String) : TransactionStatus(0x28, name)
    class WaitingForAcceptance(name: String) : TransactionStatus(0x32, name)
    class Done(name: String) : TransactionStatus(0x64, name)
    class Unknown(id: Long, name: String) : TransactionStatus(id, name)

    companion object {
        /**
         * Unmatched ids such as 30 become Unknown(30, name), and a null id becomes Unknown(-200,
         * name); results use identity equality.
         */
        fun fromId(id: Long?, name: String) = when (id) {
            -100L -> Error(name)
            -60L -> Reversed(name)
            -50L -> Reversing(name)
            -10L -> Cancelled(name)
            0L -> Processing(name)
            40L -> WaitingForOtherSide(name)
            50L -> WaitingForAcceptance(name)
            100L -> Done(name)
            else -> Unknown(id ?: -200, name)
        }
    }
}
