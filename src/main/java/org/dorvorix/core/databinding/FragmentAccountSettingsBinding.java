/*
 * Finds the views of fragment_account_settings once and keeps them in final fields under a
 * NestedScrollView root: eight text views, one GooglePayButton and one LinearLayout. inflate
 * inflates the layout, attaches it only when asked, and hands the root to bind. bind looks up each
 * view by id in a fixed order and either returns a binding holding every view or throws for the
 * first missing one. A binding therefore never holds a null field.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import org.dorvorix.core.R;
import org.dorvorix.core.views.gpay.GooglePayButton;

/**
 * Binding for fragment_account_settings: the options of the account tab.
 */
public final class FragmentAccountSettingsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView accountSpendLimits;

  @NonNull
  public final GooglePayButton addToGooglePay;

  @NonNull
  public final TextView closeAccount;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView googlePaySettings;

  @NonNull
  public final TextView inControlSettings;

  @NonNull
  public final TextView linkCard;

  @NonNull
  public final TextView renameAccount;

  @NonNull
  public final TextView setAsDefault;

  @NonNull
  public final TextView share;

  /**
   * Private, so instances come only from bind, which passes views it has already found; the
   * argument order matches the field order.
   */
  private FragmentAccountSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView accountSpendLimits,
      @NonNull GooglePayButton addToGooglePay,
      @NonNull TextView closeAccount,
      @NonNull LinearLayout container,
      @NonNull TextView googlePaySettings,
      @NonNull TextView inControlSettings,
      @NonNull TextView linkCard,
      @NonNull TextView renameAccount,
      @NonNull TextView setAsDefault,
      @NonNull TextView share) {
    this.rootView = rootView;
    this.accountSpendLimits = accountSpendLimits;
    this.addToGooglePay = addToGooglePay;
    this.closeAccount = closeAccount;
    this.container = container;
    this.googlePaySettings = googlePaySettings;
    this.inControlSettings = inControlSettings;
    this.linkCard = linkCard;
    this.renameAccount = renameAccount;
    this.setAsDefault = setAsDefault;
    this.share = share;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; when attachToParent is true it must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountSettingsBinding bind(@NonNull View rootView) {
    // The ten lookups follow alphabetical order of id. If several views are missing, the message
    // names the first in that order: with both absent, accountSpendLimits is reported before
    // share.
    int id;
    missingId: {
      id = R.id.accountSpendLimits;
      TextView accountSpendLimits = rootView.findViewById(id);
      if (accountSpendLimits == null) {
        break missingId;
      }

      id = R.id.addToGooglePay;
      // findViewById casts to the declared type, so a view of another class under this id fails
      // the assignment with ClassCastException rather than being skipped.
      GooglePayButton addToGooglePay = rootView.findViewById(id);
      if (addToGooglePay == null) {
        break missingId;
      }

      id = R.id.closeAccount;
      TextView closeAccount = rootView.findViewById(id);
      if (closeAccount == null) {
        break missingId;
      }

      id = R.id.container;
      // container is a plain LinearLayout lookup like the others; nothing here ties it to the text
      // views around it.
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.googlePaySettings;
      TextView googlePaySettings = rootView.findViewById(id);
      if (googlePaySettings == null) {
        break missingId;
      }

      id = R.id.inControlSettings;
      TextView inControlSettings = rootView.findViewById(id);
      if (inControlSettings == null) {
        break missingId;
      }

      id = R.id.linkCard;
      TextView linkCard = rootView.findViewById(id);
      if (linkCard == null) {
        break missingId;
      }

      id = R.id.renameAccount;
      TextView renameAccount = rootView.findViewById(id);
      if (renameAccount == null) {
        break missingId;
      }

      id = R.id.setAsDefault;
      TextView setAsDefault = rootView.findViewById(id);
      if (setAsDefault == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView, so the layout's top element must be one.
      return new FragmentAccountSettingsBinding((NestedScrollView) rootView, accountSpendLimits, addToGooglePay, closeAccount, container, googlePaySettings, inControlSettings, linkCard, renameAccount, setAsDefault, share);
    }
    // Only a break reaches this point; id still holds the lookup that failed, and getResourceName
    // renders it as a full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
