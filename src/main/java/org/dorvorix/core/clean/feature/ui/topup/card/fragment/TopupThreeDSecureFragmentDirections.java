/*
 * Hands callers one NavDirections for the R.id.action_topupThreeDSecureFragment_pop action, with
 * no arguments attached.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.dorvorix.core.R;

public class TopupThreeDSecureFragmentDirections {
  private TopupThreeDSecureFragmentDirections() {
  }

  /**
   * Each call returns a new ActionOnlyNavDirections with an empty argument bundle.
   */
  @NonNull
  public static NavDirections actionTopupThreeDSecureFragmentPop() {
    return new ActionOnlyNavDirections(R.id.action_topupThreeDSecureFragment_pop);
  }
}
