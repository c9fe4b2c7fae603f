/*
 * Supplies a UUID as a string on each generateUuid call.
 */
package org.dorvorix.instanceid.sdk.data

interface UuidGenerator {
    fun generateUuid(): String
}
