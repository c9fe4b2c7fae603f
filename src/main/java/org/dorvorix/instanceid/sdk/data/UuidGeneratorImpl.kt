/*
 * Returns a random version 4 UUID in its standard hyphenated string form.
 */
package org.dorvorix.instanceid.sdk.data

import java.util.UUID

class UuidGeneratorImpl : UuidGenerator {
    override fun generateUuid(): String = UUID.randomUUID().toString()
}
