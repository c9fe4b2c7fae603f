package org.dorvorix.core.api.utils

/**
 * How the legacy dashboard sorts its transaction list.
 */
object DashboardPreferences {

    enum class SortKind {
        DATE,
        NAME,
        AMOUNT
    }

    enum class SortOrder {
        UP,
        DOWN
    }
}
