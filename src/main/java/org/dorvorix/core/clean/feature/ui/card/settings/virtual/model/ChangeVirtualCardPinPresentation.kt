/*
 * Pairs an account id with a card id as one immutable value.
 */
package org.dorvorix.core.clean.feature.ui.card.settings.virtual.model

data class ChangeVirtualCardPinPresentation(val accountId: Long, val cardId: Long)
