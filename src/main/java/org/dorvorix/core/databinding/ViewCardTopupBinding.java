/*
 * Populates a caller-supplied parent with the view_card_topup layout and exposes its eight
 * children: a section header, four FloatingLabelEditText fields (name, pan, cvv, expirationDate),
 * two image icons and a Guideline. inflate requires the parent, adds the layout's views into it
 * and binds the parent, so the parent becomes the root that getRoot returns. bind searches with
 * findViewById in field order, and any absent view stops the search and throws a
 * NullPointerException carrying that id's resource name.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;
import org.dorvorix.core.views.popup.SectionHeader;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

public final class ViewCardTopupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final ImageView cardTypeIcon;

  @NonNull
  public final FloatingLabelEditText cvv;

  @NonNull
  public final FloatingLabelEditText expirationDate;

  /**
   * guideline must be present for bind to succeed, like every other field here, even though a
   * Guideline draws nothing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final SectionHeader header;

  @NonNull
  public final FloatingLabelEditText name;

  @NonNull
  public final FloatingLabelEditText pan;

  private ViewCardTopupBinding(@NonNull View rootView, @NonNull ImageView actionIcon,
      @NonNull ImageView cardTypeIcon, @NonNull FloatingLabelEditText cvv,
      @NonNull FloatingLabelEditText expirationDate, @NonNull Guideline guideline,
      @NonNull SectionHeader header, @NonNull FloatingLabelEditText name,
      @NonNull FloatingLabelEditText pan) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.cardTypeIcon = cardTypeIcon;
    this.cvv = cvv;
    this.expirationDate = expirationDate;
    this.guideline = guideline;
    this.header = header;
    this.name = name;
    this.pan = pan;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardTopupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so a null parent is rejected here with the message "parent"
    // before the inflater sees it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_card_topup, parent);
    // Binding parent works because the two-argument inflate attached the views to it; the views
    // are then found beneath parent by id.
    return bind(parent);
  }

  @NonNull
  public static ViewCardTopupBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actionIcon;
      ImageView actionIcon = rootView.findViewById(id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.cardTypeIcon;
      ImageView cardTypeIcon = rootView.findViewById(id);
      if (cardTypeIcon == null) {
        break missingId;
      }

      id = R.id.cvv;
      FloatingLabelEditText cvv = rootView.findViewById(id);
      if (cvv == null) {
        break missingId;
      }

      id = R.id.expirationDate;
      FloatingLabelEditText expirationDate = rootView.findViewById(id);
      if (expirationDate == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.header;
      SectionHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.name;
      FloatingLabelEditText name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pan;
      FloatingLabelEditText pan = rootView.findViewById(id);
      if (pan == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View, so any parent type can host
      // these views as long as all eight ids are found beneath it.
      return new ViewCardTopupBinding(rootView, actionIcon, cardTypeIcon, cvv, expirationDate,
          guideline, header, name, pan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
