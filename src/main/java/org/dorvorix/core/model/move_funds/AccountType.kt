package org.dorvorix.core.model.move_funds

/**
 * Whose account a move-funds source or destination is: one of the client's DorvoRix accounts or
 * an account (card) the client linked from another bank.
 */
enum class AccountType {
    DORVORIX,
    OTHER
}
