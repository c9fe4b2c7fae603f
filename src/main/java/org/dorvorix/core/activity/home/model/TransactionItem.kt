/*
 * Shared list-item contract adding a mutable id to indicator and date.
 */
package org.dorvorix.core.activity.home.model

import org.dorvorix.core.clean.base.presentation.model.ElementWithIndicator

interface TransactionItem : ElementWithIndicator, HasDate {

  var id: Long
}
