/*
 * Inflates or wraps the login layout and keeps six of its child views in final fields. Each
 * inflate overload builds the view tree and hands its root to bind. bind looks up every child by
 * id in a fixed order and only then calls the private constructor, so an instance never exists
 * with a view missing. The binding holds no other state, and its views belong to the one inflated
 * tree.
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
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

/**
 * Binding for fragment_login, rooted in a LinearLayout. Each field is non-null once bind returns.
 */
public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Root of the inflated tree, taken from the View given to bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingLabelEditText phone;

  @NonNull
  public final FloatingLabelEditText password;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button useBiometric;

  @NonNull
  public final Button contactUs;

  @NonNull
  public final TextView devLabel;

  /**
   * Only bind calls this, after each argument has passed its null check.
   */
  private FragmentLoginBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingLabelEditText phone,
      @NonNull FloatingLabelEditText password,
      @NonNull Button confirmButton,
      @NonNull Button useBiometric,
      @NonNull Button contactUs,
      @NonNull TextView devLabel) {
    this.rootView = rootView;
    this.phone = phone;
    this.password = password;
    this.confirmButton = confirmButton;
    this.useBiometric = useBiometric;
    this.contactUs = contactUs;
    this.devLabel = devLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind needs, instead of
    // the parent; passing parent still lets the inflater build layout params that match it.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the first view not found.
    int id;
    // Any failed lookup breaks out of this block and skips the constructor, and later ids are not
    // searched. Example: if phone and password are found but confirmButton is not, id is
    // R.id.confirmButton at the break.
    missingId: {
      id = R.id.phone;
      FloatingLabelEditText phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.password;
      FloatingLabelEditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.useBiometric;
      Button useBiometric = rootView.findViewById(id);
      if (useBiometric == null) {
        break missingId;
      }

      id = R.id.contactUs;
      Button contactUs = rootView.findViewById(id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.devLabel;
      TextView devLabel = rootView.findViewById(id);
      if (devLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new FragmentLoginBinding((LinearLayout) rootView, phone, password, confirmButton, useBiometric, contactUs, devLabel);
    }
    // getResourceName turns the id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
