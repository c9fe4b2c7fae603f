/*
 * Describes one app build by its version data and build type, and derives the dev, test and prod
 * flags from that type string.
 */
package org.dorvorix.core

data class AppBuildConfig(
    val versionName: String,
    val versionCode: Int,
    val buildNumber: String,
    val buildType: String, //"schemeDev", "schemeTest", "schemeTest2", "schemeProd"
    val debug: Boolean
) {
    /**
     * These are exact string matches, so "schemeTest2" sets none of the three flags.
     */
    val isDev: Boolean get() = buildType == BUILD_DEV
    val isTest: Boolean get() = buildType == BUILD_TEST
    val isProd: Boolean get() = buildType == BUILD_PROD

    companion object {
        private const val BUILD_DEV = "schemeDev"
        private const val BUILD_TEST = "schemeTest"
        private const val BUILD_STAGE = "schemeTest2"
        private const val BUILD_PROD = "schemeProd"
    }
}
