/*
 * Binds the recipient-details form layout, whose root is a ScrollView, to six descendant views,
 * including two name fields, a header and a note. Both inflate overloads create the view tree and
 * hand its root to bind. bind resolves each view in alphabetical order of ID and calls the private
 * constructor only when every lookup succeeds. The first missing ID ends in a NullPointerException
 * carrying its resource name, so callers never receive a binding with a null field.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;
import org.dorvorix.core.views.popup.SectionHeader;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

public final class FragmentSendCardTransferRecipientDetailsBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so getRoot needs no cast, and bind fails with a ClassCastException if the
   * layout root is any other class.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The views are found anywhere below the root with findViewById, so they need not be direct
   * children of the ScrollView.
   */
  @NonNull
  public final Barrier addButtonBarrier;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final FloatingLabelEditText firstName;

  @NonNull
  public final SectionHeader header;

  @NonNull
  public final FloatingLabelEditText lastName;

  @NonNull
  public final TextView note;

  private FragmentSendCardTransferRecipientDetailsBinding(@NonNull ScrollView rootView,
      @NonNull Barrier addButtonBarrier, @NonNull Button continueButton,
      @NonNull FloatingLabelEditText firstName, @NonNull SectionHeader header,
      @NonNull FloatingLabelEditText lastName, @NonNull TextView note) {
    this.rootView = rootView;
    this.addButtonBarrier = addButtonBarrier;
    this.continueButton = continueButton;
    this.firstName = firstName;
    this.header = header;
    this.lastName = lastName;
    this.note = note;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendCardTransferRecipientDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Omits the parent, so layout params come only from the layout itself and the caller attaches
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendCardTransferRecipientDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the ScrollView root that bind casts, and a
    // non-null parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_send_card_transfer_recipient_details, parent, false);
    // When this is true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendCardTransferRecipientDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so a break leaves the missing ID in id; e.g. with
    // firstName present but header absent, the exception names header, and lastName and note are
    // never searched.
    missingId: {
      id = R.id.addButtonBarrier;
      Barrier addButtonBarrier = rootView.findViewById(id);
      if (addButtonBarrier == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.firstName;
      // firstName and lastName share a type, so IDs swapped in the layout would still bind without
      // error.
      FloatingLabelEditText firstName = rootView.findViewById(id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.header;
      SectionHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.lastName;
      FloatingLabelEditText lastName = rootView.findViewById(id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = rootView.findViewById(id);
      if (note == null) {
        break missingId;
      }

      // Runs only when all six lookups found a view, and the constructor then sets every field
      // from these locals.
      return new FragmentSendCardTransferRecipientDetailsBinding((ScrollView) rootView,
          addButtonBarrier, continueButton, firstName, header, lastName, note);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
