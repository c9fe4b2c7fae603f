/*
 * Inflates fragment_registration_mobile_phone and keeps its documents info text, phone entry field
 * and confirm button. Both inflate overloads pass the new root to bind, which looks up the three
 * ids in order. It constructs the binding only when every one is found; otherwise it throws a
 * NullPointerException naming the missing id.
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
 * Binding for fragment_registration_mobile_phone, rooted in a LinearLayout. Each field is non-null
 * once bind returns.
 */
public final class FragmentRegistrationMobilePhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView documentsInfo;

  @NonNull
  public final FloatingLabelEditText editPhone;

  @NonNull
  public final Button confirmButton;

  /**
   * Private; bind supplies views it has already checked.
   */
  private FragmentRegistrationMobilePhoneBinding(@NonNull LinearLayout rootView,
      @NonNull TextView documentsInfo,
      @NonNull FloatingLabelEditText editPhone,
      @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.documentsInfo = documentsInfo;
    this.editPhone = editPhone;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationMobilePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationMobilePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself because attachToRoot is false; the parent only shapes
    // layout params.
    View root = inflater.inflate(R.layout.fragment_registration_mobile_phone, parent, false);
    // A null parent here makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationMobilePhoneBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so a break can report it.
    int id;
    // Lookups run documentsInfo, editPhone, confirmButton, and a null stops the block. Example: a
    // layout without editPhone gives a message with the resource name of R.id.editPhone.
    missingId: {
      id = R.id.documentsInfo;
      TextView documentsInfo = rootView.findViewById(id);
      if (documentsInfo == null) {
        break missingId;
      }

      id = R.id.editPhone;
      FloatingLabelEditText editPhone = rootView.findViewById(id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new FragmentRegistrationMobilePhoneBinding((LinearLayout) rootView, documentsInfo, editPhone, confirmButton);
    }
    // Converts the failing id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
