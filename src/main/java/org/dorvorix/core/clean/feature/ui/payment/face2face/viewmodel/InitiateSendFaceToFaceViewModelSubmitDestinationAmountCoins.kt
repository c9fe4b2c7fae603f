/*
 * Holds an amount string and converts it with toCoins when invoked.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import kotlinx.coroutines.CoroutineScope
import org.dorvorix.core.clean.base.extension.toCoins

internal class InitiateSendFaceToFaceViewModelSubmitDestinationAmountCoins(
  private val amount: String) {
  /**
   * Recomputed on every call; nothing is cached.
   */
  public suspend operator fun invoke(scope: CoroutineScope): Long = amount.toCoins()
}
