package org.dorvorix.core.activity.documents.api

/**
 * One scanned document, Base64-encoded.
 */
class DocumentImageEntity(val base64Image: String?)
