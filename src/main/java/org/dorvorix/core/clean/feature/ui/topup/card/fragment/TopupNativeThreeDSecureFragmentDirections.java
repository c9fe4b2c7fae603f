/*
 * Hands callers one NavDirections for the R.id.action_topupMoneySendThreeDSecureFragment_pop
 * action, with no arguments attached.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.dorvorix.core.R;

public class TopupNativeThreeDSecureFragmentDirections {
  private TopupNativeThreeDSecureFragmentDirections() {
  }

  /**
   * Each call returns a new ActionOnlyNavDirections whose argument bundle is empty.
   */
  @NonNull
  public static NavDirections actionTopupMoneySendThreeDSecureFragmentPop() {
    return new ActionOnlyNavDirections(R.id.action_topupMoneySendThreeDSecureFragment_pop);
  }
}
