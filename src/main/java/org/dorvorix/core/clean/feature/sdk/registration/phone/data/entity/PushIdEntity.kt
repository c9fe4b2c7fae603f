/*
 * Wraps a nullable push message id, with one shared EMPTY instance built from String.empty(); as a
 * plain class, instances compare by identity.
 */
package org.dorvorix.core.clean.feature.sdk.registration.phone.data.entity

import org.dorvorix.base.extension.empty

class PushIdEntity(val pushMessageId: String?) {
    companion object {
        val EMPTY = PushIdEntity(String.empty())
    }
}
