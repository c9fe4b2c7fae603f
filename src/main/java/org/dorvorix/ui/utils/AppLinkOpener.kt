/*
 * Marker type for URL openers that target apps instead of browsers.
 */
package org.dorvorix.ui.utils

interface AppLinkOpener : UrlOpener
