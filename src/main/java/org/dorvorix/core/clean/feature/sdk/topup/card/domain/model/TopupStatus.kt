package org.dorvorix.core.clean.feature.sdk.topup.card.domain.model

enum class TopupStatus {
    SUCCESS,
    THREE_D_SECURE,
    DECLINED,
    DUPLICATE,
    ERROR,
    MONEYSEND_3D_SECURE,
    UNKNOWN;

    companion object {
        // Falls back to UNKNOWN when no status matches the given name
        fun valueOf(name: String): TopupStatus {
            // The match is exact and case-sensitive, so "success" yields UNKNOWN.
            return values().firstOrNull { it.name == name } ?: UNKNOWN
        }
    }
}
