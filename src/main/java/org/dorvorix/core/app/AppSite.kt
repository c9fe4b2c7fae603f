package org.dorvorix.core.app

/**
 * The site (brand) this build serves; its name heads the User-Agent.
 */
enum class AppSite {
    DorvoRix
}
