/*
 * Keeps the root, the account header views and the swipe-to-refresh layout with its RecyclerView
 * from fragment_account_transactions in final fields. inflate inflates the layout and, when asked,
 * attaches it to the parent before calling bind. bind searches the root for five ids in turn and
 * stops at the first one absent. The binding never fills, refreshes or scrolls anything itself.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;

/**
 * Binding for fragment_account_transactions: the account header above the history list.
 */
public final class FragmentAccountTransactionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountBalance;

  @NonNull
  public final LinearLayout accountContainer;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView transactions;

  private FragmentAccountTransactionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountBalance,
      @NonNull LinearLayout accountContainer,
      @NonNull TextView accountName,
      @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView transactions) {
    this.rootView = rootView;
    this.accountBalance = accountBalance;
    this.accountContainer = accountContainer;
    this.accountName = accountName;
    this.refreshLayout = refreshLayout;
    this.transactions = transactions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating with false, so the parent's layout params
    // are used while the root still reaches bind unchanged.
    View root = inflater.inflate(R.layout.fragment_account_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountTransactionsBinding bind(@NonNull View rootView) {
    // id records the lookup in progress, so a break leaves it naming the missing view. The order
    // is accountBalance, accountContainer, accountName, refreshLayout, transactions.
    int id;
    missingId: {
      id = R.id.accountBalance;
      TextView accountBalance = rootView.findViewById(id);
      if (accountBalance == null) {
        break missingId;
      }

      id = R.id.accountContainer;
      LinearLayout accountContainer = rootView.findViewById(id);
      if (accountContainer == null) {
        break missingId;
      }

      id = R.id.accountName;
      TextView accountName = rootView.findViewById(id);
      if (accountName == null) {
        break missingId;
      }

      // Both the refresh layout and the list inside it are looked up from the root, not from each
      // other, so each id must be unique in the layout.
      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.transactions;
      RecyclerView transactions = rootView.findViewById(id);
      if (transactions == null) {
        break missingId;
      }

      // The top element must be a LinearLayout, or this cast throws before any binding is made.
      return new FragmentAccountTransactionsBinding((LinearLayout) rootView, accountBalance, accountContainer, accountName, refreshLayout, transactions);
    }
    // Turns the numeric id of the first missing view into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
