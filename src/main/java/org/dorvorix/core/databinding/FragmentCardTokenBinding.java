/*
 * Binds the card token layout, exposing an editable token field and a pair of action buttons
 * through final fields. inflate creates the tree without attaching it, optionally adds it to the
 * parent, then hands it to bind. bind finds each view under the root and either builds the binding
 * or throws a NullPointerException naming the missing id.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import org.dorvorix.core.R;
import org.dorvorix.core.clean.feature.ui.view.DoubleButtonsView;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

/**
 * Holds the views of fragment_card_token looked up once.
 */
public final class FragmentCardTokenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingLabelEditText cardToken;

  @NonNull
  public final DoubleButtonsView actionButtons;

  private FragmentCardTokenBinding(@NonNull LinearLayout rootView, @NonNull FloatingLabelEditText cardToken, @NonNull DoubleButtonsView actionButtons) {
    this.rootView = rootView;
    this.cardToken = cardToken;
    this.actionButtons = actionButtons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardTokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind expects;
    // attaching happens below only when the caller asks for it.
    View root = inflater.inflate(R.layout.fragment_card_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardTokenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step stores its id before searching, so a missing cardToken is reported and
      // actionButtons is never searched.
      id = R.id.cardToken;
      FloatingLabelEditText cardToken = rootView.findViewById(id);
      if (cardToken == null) {
        break missingId;
      }
      id = R.id.actionButtons;
      DoubleButtonsView actionButtons = rootView.findViewById(id);
      if (actionButtons == null) {
        break missingId;
      }

      return new FragmentCardTokenBinding((LinearLayout) rootView, cardToken, actionButtons);
    }
    // This line is reached only through break missingId; getResourceName turns the int id into its
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
