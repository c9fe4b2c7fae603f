/*
 * Binds view_gpay_account_selector, a FrameLayout root around one AccountDropdown. Inflation hands
 * the root to bind, which finds the dropdown by id once and keeps it in a public field.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import org.dorvorix.core.R;
import org.dorvorix.core.clean.feature.ui.gpay.view.AccountDropdown;

/**
 * Holds the views of view_gpay_account_selector looked up once.
 */
public final class ViewGpayAccountSelectorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AccountDropdown accountDropdown;

  private ViewGpayAccountSelectorBinding(@NonNull FrameLayout rootView, @NonNull AccountDropdown accountDropdown) {
    this.rootView = rootView;
    this.accountDropdown = accountDropdown;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGpayAccountSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGpayAccountSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent set the root's layout params.
    // attachToParent true then adds the root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_gpay_account_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGpayAccountSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accountDropdown;
      AccountDropdown accountDropdown = rootView.findViewById(id);
      if (accountDropdown == null) {
        break missingId;
      }

      return new ViewGpayAccountSelectorBinding((FrameLayout) rootView, accountDropdown);
    }
    // Reached only by breaking out of the block, when accountDropdown was not found. The message
    // carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
