package org.dorvorix.core.model.enums

/**
 * The legacy transaction status, with the server's state ids.
 */
enum class TransactionStatus(val stateId: Long) {
    ERROR(-100),
    REVERSED(-60),
    REVERSING(-50),
    CANCELLED(-10),
    PROCESSING(0),
    WAITING_OTHER_SIDE(40),
    WAITING_ACCEPTANCE(50),
    DONE(100),
    UNKNOWN(-200);

    companion object {
        /**
         * An unknown or null id gives UNKNOWN.
         */
        @JvmStatic
        fun findByStateId(stateId: Long?): TransactionStatus = values().firstOrNull { it.stateId == stateId } ?: UNKNOWN
    }
}
