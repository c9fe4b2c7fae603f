/*
 * Binds the bank top-up layout, whose FrameLayout root holds a list of account credentials and a
 * swipe-to-refresh container. Both are found once by id in bind, which both inflate overloads end
 * in.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import org.dorvorix.core.R;

/**
 * Binding for fragment_topup_bank. Each field is looked up once in bind and stays fixed for the life
 * of the binding.
 */
public final class FragmentTopupBankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView accountCredentialsRecycler;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentTopupBankBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView accountCredentialsRecycler, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.accountCredentialsRecycler = accountCredentialsRecycler;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopupBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopupBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root; when asked for, attaching
    // happens through addView on the next lines.
    View root = inflater.inflate(R.layout.fragment_topup_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopupBankBinding bind(@NonNull View rootView) {
    int id;
    // If accountCredentialsRecycler is missing, the block stops there and refreshLayout is never
    // searched; the exception names the first missing id only.
    missingId: {
      id = R.id.accountCredentialsRecycler;
      RecyclerView accountCredentialsRecycler = rootView.findViewById(id);
      if (accountCredentialsRecycler == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, matching getRoot's return type; a different root type in
      // the layout fails with ClassCastException.
      return new FragmentTopupBankBinding((FrameLayout) rootView, accountCredentialsRecycler, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
