/*
 * Holds a nullable name and receipt text, and EMPTY sets both to null.
 */
package org.dorvorix.core.clean.feature.sdk.transaction.data.entity

class ReceiptEntity(
    val name: String?,
    val receipt: String?)
{companion object {val EMPTY = ReceiptEntity(null, null)}}
