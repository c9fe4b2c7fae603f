/*
 * Wraps the biometric settings layout so callers reach its check box, password field and confirm
 * button through typed final fields instead of repeated lookups. Callers either inflate, which
 * creates the view tree and then delegates to bind, or call bind directly on a tree that already
 * exists. Both paths end in the private constructor, which only bind calls. bind looks up every
 * required view in a fixed order and throws a NullPointerException naming the first id it cannot
 * find, so a returned binding never holds a null view.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import org.dorvorix.core.R;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

/**
 * Binding for fragment_biometric_settings. Each field is looked up once in bind and stays fixed for the life
 * of the binding.
 */
public final class FragmentBiometricSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final FloatingLabelEditText password;

  @NonNull
  public final Button confirmButton;

  private FragmentBiometricSettingsBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox, @NonNull FloatingLabelEditText password, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.password = password;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBiometricSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBiometricSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root rather than
    // parent, which is what bind and its LinearLayout cast need; parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_biometric_settings, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBiometricSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.password;
      FloatingLabelEditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentBiometricSettingsBinding((LinearLayout) rootView, checkBox, password, confirmButton);
    }
    // id still holds the last id tried, so the message names the first missing view in lookup
    // order. With checkBox present and password absent, it names password, and confirmButton is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
