/*
 * Contract for sending named events with no value, a text value, a number value or a parameter
 * map, and for identifying the user.
 */
package org.dorvorix.analytics.api

interface Analytics {

    fun logEvent(name: String)

    fun logEvent(name: String, title: String, value: String? = null)

    fun logEvent(name: String, title: String, value: Long)

    fun logEvent(name: String, params: Map<String, String>)

    fun identify(userParams: Map<String, String>)
}
