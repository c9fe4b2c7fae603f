/*
 * Binds the wallet layout, whose root is a SwipeRefreshLayout holding a move-funds button, two
 * account views of the same class and a view of other accounts. inflate builds the tree, and bind
 * resolves each view by id once. The two DipAccountsView fields share a type and differ only by
 * the id each was found with.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import org.dorvorix.core.R;
import org.dorvorix.core.clean.feature.ui.wallet.view.DipAccountsView;
import org.dorvorix.core.clean.feature.ui.wallet.view.OtherAccountsView;

/**
 * Binding for fragment_wallet: own, supervised and third-party accounts, and the move-my-funds button.
 */
public final class FragmentWalletBinding implements ViewBinding {
  /**
   * The layout root; getRoot returns it typed as SwipeRefreshLayout rather than as a plain View.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button buttonMoveMyFunds;

  @NonNull
  public final DipAccountsView dipOwnAccountsView;

  @NonNull
  public final DipAccountsView dipSupervisedAccountsView;

  @NonNull
  public final OtherAccountsView otherAccountsView;

  /**
   * Looked up by id separately from rootView; findViewById also matches the view it is called on,
   * so this is the same object as rootView only if the root carries this id.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentWalletBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Button buttonMoveMyFunds,
      @NonNull DipAccountsView dipOwnAccountsView,
      @NonNull DipAccountsView dipSupervisedAccountsView,
      @NonNull OtherAccountsView otherAccountsView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.buttonMoveMyFunds = buttonMoveMyFunds;
    this.dipOwnAccountsView = dipOwnAccountsView;
    this.dipSupervisedAccountsView = dipSupervisedAccountsView;
    this.otherAccountsView = otherAccountsView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than the parent; attaching, if asked
    // for, is done by addView next.
    View root = inflater.inflate(R.layout.fragment_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, leaving its id for the message; if
    // buttonMoveMyFunds is missing, no account view is searched.
    missingId: {
      id = R.id.buttonMoveMyFunds;
      Button buttonMoveMyFunds = rootView.findViewById(id);
      if (buttonMoveMyFunds == null) {
        break missingId;
      }

      id = R.id.dipOwnAccountsView;
      DipAccountsView dipOwnAccountsView = rootView.findViewById(id);
      if (dipOwnAccountsView == null) {
        break missingId;
      }

      // Same class as the previous lookup, so swapping these two ids would still compile and would
      // bind the own and supervised views the other way round.
      id = R.id.dipSupervisedAccountsView;
      DipAccountsView dipSupervisedAccountsView = rootView.findViewById(id);
      if (dipSupervisedAccountsView == null) {
        break missingId;
      }

      id = R.id.otherAccountsView;
      OtherAccountsView otherAccountsView = rootView.findViewById(id);
      if (otherAccountsView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a SwipeRefreshLayout; any other root type fails here.
      return new FragmentWalletBinding((SwipeRefreshLayout) rootView, buttonMoveMyFunds, dipOwnAccountsView, dipSupervisedAccountsView, otherAccountsView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
