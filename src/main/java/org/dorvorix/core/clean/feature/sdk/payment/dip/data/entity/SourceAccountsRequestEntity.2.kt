/*
 * Declares one file-private string constant, visible only inside this file.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity

private const val BUY = "buy"
