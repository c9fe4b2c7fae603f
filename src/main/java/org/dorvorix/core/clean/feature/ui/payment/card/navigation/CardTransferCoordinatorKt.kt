/*
 * Declares only an empty private class with no members.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.navigation

private class CardTransferCoordinatorKt
