package org.dorvorix.core.clean.feature.sdk.account.domain.model

enum class OtherAccountType {
	MONEYSEND,
	VISADIRECT,
	ECARD,
	PAYVECTOR,
	UNKNOWN;

	companion object {
		// Falls back to UNKNOWN for unmatched or null names
		fun byName(name: String?): OtherAccountType {
			// Matching is exact and case-sensitive, so a lowercase name also yields UNKNOWN.
			return values().firstOrNull { it.name == name } ?: UNKNOWN
		}
	}
}
