/*
 * Binds the account-credentials item layout: a LinearLayout root with header, details and fields
 * layouts, account name and currency text, and a share button. The three-argument inflate lets a
 * caller pass a parent for layout parameters while leaving the item unattached by passing false.
 * All six views are found once in bind and held as final fields.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import org.dorvorix.core.R;

/**
 * Binding for item_account_credentials. Each field is looked up once in bind and stays fixed for the life
 * of the binding.
 */
public final class ItemAccountCredentialsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountNameTextView;

  @NonNull
  public final TextView currencyTextView;

  /**
   * These three LinearLayout fields are told apart only by their ids; the binding holds them but
   * adds no children to any of them.
   */
  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final LinearLayout fieldsLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final Button shareButton;

  private ItemAccountCredentialsBinding(@NonNull LinearLayout rootView, @NonNull TextView accountNameTextView, @NonNull TextView currencyTextView, @NonNull LinearLayout detailsLayout, @NonNull LinearLayout fieldsLayout, @NonNull LinearLayout headerLayout, @NonNull Button shareButton) {
    this.rootView = rootView;
    this.accountNameTextView = accountNameTextView;
    this.currencyTextView = currencyTextView;
    this.detailsLayout = detailsLayout;
    this.fieldsLayout = fieldsLayout;
    this.headerLayout = headerLayout;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountCredentialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the item root itself, which bind then casts; the parent only
    // supplies layout parameters unless addView runs.
    View root = inflater.inflate(R.layout.item_account_credentials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountCredentialsBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in field order, and the first null stops the block with id still set to it.
    // If currencyTextView is missing, the message names currencyTextView, and detailsLayout and
    // the rest go unsearched.
    missingId: {
      id = R.id.accountNameTextView;
      TextView accountNameTextView = rootView.findViewById(id);
      if (accountNameTextView == null) {
        break missingId;
      }

      id = R.id.currencyTextView;
      TextView currencyTextView = rootView.findViewById(id);
      if (currencyTextView == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      LinearLayout detailsLayout = rootView.findViewById(id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.fieldsLayout;
      LinearLayout fieldsLayout = rootView.findViewById(id);
      if (fieldsLayout == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.shareButton;
      Button shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      // Every view was found; the root must be a LinearLayout for this cast to succeed.
      return new ItemAccountCredentialsBinding((LinearLayout) rootView, accountNameTextView, currencyTextView, detailsLayout, fieldsLayout, headerLayout, shareButton);
    }
    // getResourceName turns the int id into package:type/entry text for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
