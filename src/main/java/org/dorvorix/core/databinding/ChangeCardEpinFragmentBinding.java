/*
 * Keeps the root, PIN view and confirm button of change_card_epin_fragment in final fields.
 * inflate builds the layout and passes its root to bind. bind finds each view by id and throws if
 * one is absent, so a binding object exists only when both views were found.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import org.dorvorix.core.R;
import org.dorvorix.core.clean.feature.ui.epin.view.EnterPinView;

/**
 * Holds the views of change_card_epin_fragment looked up once.
 */
public final class ChangeCardEpinFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EnterPinView pin;

  @NonNull
  public final Button confirmButton;

  private ChangeCardEpinFragmentBinding(@NonNull LinearLayout rootView, @NonNull EnterPinView pin, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.pin = pin;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeCardEpinFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeCardEpinFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without attaching.
    // The root is added below only when asked.
    View root = inflater.inflate(R.layout.change_card_epin_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeCardEpinFragmentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break names the missing view. pin is checked first, so if
    // both views are absent only pin is reported.
    int id;
    missingId: {
      id = R.id.pin;
      EnterPinView pin = rootView.findViewById(id);
      if (pin == null) {
        break missingId;
      }
      id = R.id.confirmButton;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ChangeCardEpinFragmentBinding((LinearLayout) rootView, pin, confirmButton);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
