/*
 * Looks up a done button and two text views in the inflated fragment_notification_message tree and
 * keeps them as final fields. inflate builds the tree and passes its root to bind. bind checks
 * each id in turn and constructs the binding only when all three were found; otherwise it throws,
 * naming the missing one.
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
 * Binding for fragment_notification_message: a message notification's title and text.
 */
public final class FragmentNotificationMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  /**
   * Private; bind is the sole caller and passes views it has already checked against null.
   */
  private FragmentNotificationMessageBinding(@NonNull LinearLayout rootView,
      @NonNull Button doneButton,
      @NonNull TextView messageText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false yields the layout root itself for bind; the addView below
    // does any attaching.
    View root = inflater.inflate(R.layout.fragment_notification_message, parent, false);
    // Requires a non-null parent when true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationMessageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run doneButton, messageText, titleText; the first null breaks out with id still set
    // to that view's id.
    missingId: {
      id = R.id.doneButton;
      Button doneButton = rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws ClassCastException.
      return new FragmentNotificationMessageBinding((LinearLayout) rootView, doneButton, messageText, titleText);
    }
    // Reached only after a break; converts the id to a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
