/*
 * Binds view_gpay_account, a LinearLayout root with a SectionHeader for the account name and a
 * FloatingLabelTextView for its status. Both inflate overloads send the new root to bind, which
 * looks the two views up once and, on a miss, fails with the missing id's resource name.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import org.dorvorix.core.R;
import org.dorvorix.core.views.popup.SectionHeader;
import org.dorvorix.widget.floatinglabel.textview.FloatingLabelTextView;

/**
 * Holds the views of view_gpay_account looked up once.
 */
public final class ViewGpayAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SectionHeader accountNameHeader;

  @NonNull
  public final FloatingLabelTextView accountStatusTextView;

  private ViewGpayAccountBinding(@NonNull LinearLayout rootView, @NonNull SectionHeader accountNameHeader, @NonNull FloatingLabelTextView accountStatusTextView) {
    this.rootView = rootView;
    this.accountNameHeader = accountNameHeader;
    this.accountStatusTextView = accountStatusTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGpayAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGpayAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params even when the root is not attached. Attaching is a separate
    // addView call, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_gpay_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGpayAccountBinding bind(@NonNull View rootView) {
    // id carries the last id tried out of the labelled block, so it is always set when the error
    // path reads it.
    int id;
    missingId: {
      id = R.id.accountNameHeader;
      SectionHeader accountNameHeader = rootView.findViewById(id);
      if (accountNameHeader == null) {
        break missingId;
      }
      id = R.id.accountStatusTextView;
      FloatingLabelTextView accountStatusTextView = rootView.findViewById(id);
      if (accountStatusTextView == null) {
        break missingId;
      }

      // Returned only when both lookups succeed. The LinearLayout cast then throws
      // ClassCastException for any other root type.
      return new ViewGpayAccountBinding((LinearLayout) rootView, accountNameHeader, accountStatusTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
