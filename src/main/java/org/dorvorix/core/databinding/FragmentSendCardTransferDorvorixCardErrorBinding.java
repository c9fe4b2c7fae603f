/*
 * Turns the card-error layout into a typed binding, and both inflate overloads end in bind. bind
 * looks up the child views by ID in alphabetical order and fails with a NullPointerException
 * naming the first one it cannot find, so any instance returned has every field set.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;

/**
 * Binding for fragment_send_card_transfer_dorvorix_card_error. The root is a ConstraintLayout and
 * four child views are required.
 */
public final class FragmentSendCardTransferDorvorixCardErrorBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout, matching the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button dipTransferButton;

  private FragmentSendCardTransferDorvorixCardErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull TextView caption, @NonNull TextView description,
      @NonNull Button dipTransferButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.caption = caption;
    this.description = description;
    this.dipTransferButton = dipTransferButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendCardTransferDorvorixCardErrorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendCardTransferDorvorixCardErrorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root is returned for bind, and attaches it
    // afterward only when asked, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_send_card_transfer_dorvorix_card_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendCardTransferDorvorixCardErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so on a break it names the missing view; e.g. with
    // cancelButton and caption present but description absent, the exception names description.
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = rootView.findViewById(id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      // Assigning to a Button means a view of an unrelated class under this ID throws a
      // ClassCastException rather than breaking out.
      id = R.id.dipTransferButton;
      Button dipTransferButton = rootView.findViewById(id);
      if (dipTransferButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws a ClassCastException here, after all four
      // lookups succeeded.
      return new FragmentSendCardTransferDorvorixCardErrorBinding((ConstraintLayout) rootView,
          cancelButton, caption, description, dipTransferButton);
    }
    // Resolves the numeric id to its full package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
