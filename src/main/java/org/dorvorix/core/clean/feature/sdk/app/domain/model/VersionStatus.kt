package org.dorvorix.core.clean.feature.sdk.app.domain.model

/**
 * The server's verdict on the running app version: WHITE is up to date, GRAY recommends an update,
 * BLACK requires one.
 */
enum class VersionStatus {
    WHITE,
    GRAY,
    BLACK,
    UNKNOWN
}

/**
 * The status named by the server's versionColor, matched by name ignoring case; null or an unknown
 * name gives UNKNOWN.
 */
fun String?.value(): VersionStatus =
    VersionStatus.values().find { it.name.equals(this, ignoreCase = true) } ?: VersionStatus.UNKNOWN
