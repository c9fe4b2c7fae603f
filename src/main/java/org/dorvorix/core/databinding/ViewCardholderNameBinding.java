/*
 * Binds view_cardholder_name: a LinearLayout root holding a CardFeeView, a FrameLayout container,
 * a FloatingLabelEditText for the name, a MirroredCheckBox and a note TextView. Both inflate
 * overloads end in bind, which looks the five views up in declaration order and either builds the
 * binding or throws. Callers then reach the views through the public final fields without
 * searching again.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import org.dorvorix.core.R;
import org.dorvorix.core.clean.feature.ui.card.order.view.CardFeeView;
import org.dorvorix.core.clean.feature.ui.view.checkbox.MirroredCheckBox;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

/**
 * Holds the views of view_cardholder_name looked up once.
 */
public final class ViewCardholderNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardFeeView cardFee;

  @NonNull
  public final FrameLayout cardholderNameContainer;

  @NonNull
  public final FloatingLabelEditText name;

  @NonNull
  public final MirroredCheckBox noNameCardCheckbox;

  @NonNull
  public final TextView note;

  /**
   * The constructor only stores references. It is private, so bind is the only way to obtain an
   * instance, and every field is non-null by construction.
   */
  private ViewCardholderNameBinding(@NonNull LinearLayout rootView, @NonNull CardFeeView cardFee, @NonNull FrameLayout cardholderNameContainer, @NonNull FloatingLabelEditText name, @NonNull MirroredCheckBox noNameCardCheckbox, @NonNull TextView note) {
    this.rootView = rootView;
    this.cardFee = cardFee;
    this.cardholderNameContainer = cardholderNameContainer;
    this.name = name;
    this.noNameCardCheckbox = noNameCardCheckbox;
    this.note = note;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardholderNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardholderNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but with attach set to false keeps parent's layout params on the root.
    // attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_cardholder_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardholderNameBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so the error path after the block can name the view
    // that caused the break. For example, a layout that has the three views before
    // noNameCardCheckbox but lacks it produces a message naming noNameCardCheckbox.
    missingId: {
      id = R.id.cardFee;
      CardFeeView cardFee = rootView.findViewById(id);
      if (cardFee == null) {
        break missingId;
      }
      id = R.id.cardholderNameContainer;
      FrameLayout cardholderNameContainer = rootView.findViewById(id);
      if (cardholderNameContainer == null) {
        break missingId;
      }
      id = R.id.name;
      FloatingLabelEditText name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }
      id = R.id.noNameCardCheckbox;
      MirroredCheckBox noNameCardCheckbox = rootView.findViewById(id);
      if (noNameCardCheckbox == null) {
        break missingId;
      }
      id = R.id.note;
      TextView note = rootView.findViewById(id);
      if (note == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, so a wrong root type surfaces as ClassCastException only
      // when all five children exist.
      return new ViewCardholderNameBinding((LinearLayout) rootView, cardFee, cardholderNameContainer, name, noNameCardCheckbox, note);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
