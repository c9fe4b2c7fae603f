/*
 * One legal document type as the server sends it, with every field nullable.
 */
package org.dorvorix.core.clean.feature.sdk.legal.data.entity

class DocumentTypeEntity(
    val type: String?,
    val nameForClient: String?,
    val selected: Boolean?
)
