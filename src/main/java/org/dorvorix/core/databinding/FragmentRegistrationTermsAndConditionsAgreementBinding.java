/*
 * Inflates fragment_registration_terms_and_conditions_agreement and keeps its scroll container,
 * intro text, email field, a LinearLayout container and a double-buttons view. inflate creates the
 * tree and passes its root to bind, which resolves the five ids in order. It builds the binding
 * only once all are present. If one is missing, bind throws a NullPointerException with that id's
 * resource name, so no partly bound instance is returned.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;
import org.dorvorix.core.clean.feature.ui.view.DoubleButtonsView;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

/**
 * Binding for fragment_registration_terms_and_conditions_agreement, rooted in a LinearLayout. Each
 * field is non-null once bind returns.
 */
public final class FragmentRegistrationTermsAndConditionsAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView intro;

  @NonNull
  public final FloatingLabelEditText email;

  @NonNull
  public final LinearLayout termsAndConditionsContainer;

  @NonNull
  public final DoubleButtonsView actionButtons;

  /**
   * Only bind calls this, with five views it has null-checked.
   */
  private FragmentRegistrationTermsAndConditionsAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView scrollContainer,
      @NonNull TextView intro,
      @NonNull FloatingLabelEditText email,
      @NonNull LinearLayout termsAndConditionsContainer,
      @NonNull DoubleButtonsView actionButtons) {
    this.rootView = rootView;
    this.scrollContainer = scrollContainer;
    this.intro = intro;
    this.email = email;
    this.termsAndConditionsContainer = termsAndConditionsContainer;
    this.actionButtons = actionButtons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationTermsAndConditionsAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationTermsAndConditionsAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root that bind needs; parent, if
    // given, supplies layout params.
    View root = inflater.inflate(R.layout.fragment_registration_terms_and_conditions_agreement, parent, false);
    // A null parent with this flag true throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationTermsAndConditionsAgreementBinding bind(@NonNull View rootView) {
    // Set before every lookup; after a break it is the id that was not found.
    int id;
    // The order is scrollContainer, intro, email, termsAndConditionsContainer, actionButtons. For
    // example, with the first three found and termsAndConditionsContainer missing, the exception
    // names that id and actionButtons is never searched.
    missingId: {
      id = R.id.scrollContainer;
      ScrollView scrollContainer = rootView.findViewById(id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.intro;
      TextView intro = rootView.findViewById(id);
      if (intro == null) {
        break missingId;
      }

      id = R.id.email;
      FloatingLabelEditText email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.termsAndConditionsContainer;
      LinearLayout termsAndConditionsContainer = rootView.findViewById(id);
      if (termsAndConditionsContainer == null) {
        break missingId;
      }

      id = R.id.actionButtons;
      DoubleButtonsView actionButtons = rootView.findViewById(id);
      if (actionButtons == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FragmentRegistrationTermsAndConditionsAgreementBinding((LinearLayout) rootView, scrollContainer, intro, email, termsAndConditionsContainer, actionButtons);
    }
    // Reached only through a break; getResourceName supplies the name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
