/*
 * Looks up the button pair, password field and its TextInputLayout in dialog_sca_input and keeps
 * them in final fields next to the root. inflate inflates and optionally attaches before calling
 * bind, so both paths share one lookup. bind stops at the first id it cannot find and turns that
 * id into the exception message.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.dorvorix.core.R;
import org.dorvorix.core.clean.feature.ui.view.DoubleButtonsView;

/**
 * Binding for dialog_sca_input, rooted in a LinearLayout. Each field is non-null once bind returns.
 */
public final class DialogScaInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DoubleButtonsView buttons;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  private DialogScaInputBinding(@NonNull LinearLayout rootView,
      @NonNull DoubleButtonsView buttons,
      @NonNull TextInputEditText password,
      @NonNull TextInputLayout passwordLayout) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.password = password;
    this.passwordLayout = passwordLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScaInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScaInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; passing false and adding by hand keeps the
    // returned root the layout's own top view.
    View root = inflater.inflate(R.layout.dialog_sca_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScaInputBinding bind(@NonNull View rootView) {
    // id doubles as the error context: it is set before each lookup, so after a break it names the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.buttons;
      DoubleButtonsView buttons = rootView.findViewById(id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.password;
      // The edit field and its layout are looked up separately, so both ids must be present even
      // if one view sits inside the other.
      TextInputEditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = rootView.findViewById(id);
      if (passwordLayout == null) {
        break missingId;
      }

      // Casting the root means bind throws ClassCastException, not the NullPointerException below,
      // when the top view is not a LinearLayout.
      return new DialogScaInputBinding((LinearLayout) rootView, buttons, password, passwordLayout);
    }
    // getResourceName gives the full package:type/entry name of the missing id, which reads better
    // in a crash report than the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
