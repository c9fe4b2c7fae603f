/*
 * Binds view_mailing_address, a LinearLayout root with two address-line fields, a city field plus
 * its own LinearLayout container, a CountryDropdown, a SectionHeader, a postal code field and a
 * MirroredCheckBox. Both inflate overloads end in bind, which looks up all eight children once, in
 * declaration order. It either returns a binding holding them or throws an exception naming the
 * first one missing. Callers then use the public final fields without searching the tree again.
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
import org.dorvorix.core.clean.feature.ui.view.checkbox.MirroredCheckBox;
import org.dorvorix.core.clean.feature.ui.view.country.CountryDropdown;
import org.dorvorix.core.views.popup.SectionHeader;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

/**
 * Binding for view_mailing_address: the fields of a mailing address.
 */
public final class ViewMailingAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingLabelEditText addressLineOne;

  @NonNull
  public final FloatingLabelEditText addressLineTwo;

  @NonNull
  public final FloatingLabelEditText city;

  @NonNull
  public final LinearLayout cityContainer;

  @NonNull
  public final CountryDropdown countrySelector;

  @NonNull
  public final SectionHeader header;

  @NonNull
  public final FloatingLabelEditText postalCode;

  @NonNull
  public final MirroredCheckBox sameAsRegistrationCheckbox;

  /**
   * The constructor is private and only assigns fields. bind is its only caller, so each of the
   * eight fields is non-null once an instance exists.
   */
  private ViewMailingAddressBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingLabelEditText addressLineOne,
      @NonNull FloatingLabelEditText addressLineTwo,
      @NonNull FloatingLabelEditText city,
      @NonNull LinearLayout cityContainer,
      @NonNull CountryDropdown countrySelector,
      @NonNull SectionHeader header,
      @NonNull FloatingLabelEditText postalCode,
      @NonNull MirroredCheckBox sameAsRegistrationCheckbox) {
    this.rootView = rootView;
    this.addressLineOne = addressLineOne;
    this.addressLineTwo = addressLineTwo;
    this.city = city;
    this.cityContainer = cityContainer;
    this.countrySelector = countrySelector;
    this.header = header;
    this.postalCode = postalCode;
    this.sameAsRegistrationCheckbox = sameAsRegistrationCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMailingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, giving a detached root without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMailingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets parent set the root's layout params.
    // Because addView is a separate call, attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_mailing_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMailingAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addressLineOne;
      FloatingLabelEditText addressLineOne = rootView.findViewById(id);
      if (addressLineOne == null) {
        break missingId;
      }

      id = R.id.addressLineTwo;
      FloatingLabelEditText addressLineTwo = rootView.findViewById(id);
      if (addressLineTwo == null) {
        break missingId;
      }

      // Both city and its container are searched from the root, so city is found wherever it sits
      // in the tree, not only inside cityContainer.
      id = R.id.city;
      FloatingLabelEditText city = rootView.findViewById(id);
      if (city == null) {
        break missingId;
      }

      id = R.id.cityContainer;
      LinearLayout cityContainer = rootView.findViewById(id);
      if (cityContainer == null) {
        break missingId;
      }

      id = R.id.countrySelector;
      CountryDropdown countrySelector = rootView.findViewById(id);
      if (countrySelector == null) {
        break missingId;
      }

      id = R.id.header;
      SectionHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.postalCode;
      FloatingLabelEditText postalCode = rootView.findViewById(id);
      if (postalCode == null) {
        break missingId;
      }

      // This is the last lookup. A layout missing only sameAsRegistrationCheckbox passes the seven
      // lookups before it and then breaks out with id set to this value, so the message names it.
      id = R.id.sameAsRegistrationCheckbox;
      MirroredCheckBox sameAsRegistrationCheckbox = rootView.findViewById(id);
      if (sameAsRegistrationCheckbox == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all eight lookups, so a root of another type throws
      // ClassCastException rather than the missing-view exception.
      return new ViewMailingAddressBinding((LinearLayout) rootView, addressLineOne, addressLineTwo, city, cityContainer, countrySelector, header, postalCode, sameAsRegistrationCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
