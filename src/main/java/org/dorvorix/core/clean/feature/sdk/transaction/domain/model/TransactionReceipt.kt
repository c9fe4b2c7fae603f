/*
 * Holds a receipt's name and its PDF as Base64 text.
 */
package org.dorvorix.core.clean.feature.sdk.transaction.domain.model

class TransactionReceipt(val name: String, val pdfBase64: String)
