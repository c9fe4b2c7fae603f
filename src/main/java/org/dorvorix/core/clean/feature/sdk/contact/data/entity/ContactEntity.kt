/*
 * Holds one contact's name, phone and avatar URI as plain strings.
 */
package org.dorvorix.core.clean.feature.sdk.contact.data.entity

class ContactEntity(
    val name: String,
    val phone: String,
    val avatarUri: String
)
