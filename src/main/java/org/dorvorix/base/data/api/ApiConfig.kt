/*
 * Holds a base URL as a single read-only value.
 */
package org.dorvorix.base.data.api

class ApiConfig(
    val baseUrl: String
)
