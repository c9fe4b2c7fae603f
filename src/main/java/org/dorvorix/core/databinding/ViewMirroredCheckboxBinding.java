/*
 * Gives typed access to the check box, image and text of view_mirrored_checkbox once they sit
 * inside a parent view. inflate adds the layout's views to the given parent and binds against that
 * parent, which therefore is the root. bind works on any view that already holds the three IDs. A
 * failed lookup ends the labeled block early, and the ID of that lookup becomes its resource name
 * in the exception.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import org.dorvorix.core.R;

/**
 * Binding for view_mirrored_checkbox: the icon, text and check box merged into a MirroredCheckBox.
 */
public final class ViewMirroredCheckboxBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckBox internalCheckBox;

  @NonNull
  public final ImageView internalImageView;

  @NonNull
  public final TextView internalTextView;

  private ViewMirroredCheckboxBinding(@NonNull View rootView,
      @NonNull CheckBox internalCheckBox,
      @NonNull ImageView internalImageView,
      @NonNull TextView internalTextView) {
    this.rootView = rootView;
    this.internalCheckBox = internalCheckBox;
    this.internalImageView = internalImageView;
    this.internalTextView = internalTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMirroredCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the views to parent at once; no separate root view is created, which is why bind
    // receives parent.
    inflater.inflate(R.layout.view_mirrored_checkbox, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMirroredCheckboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.internalCheckBox;
      CheckBox internalCheckBox = rootView.findViewById(id);
      if (internalCheckBox == null) {
        break missingId;
      }

      id = R.id.internalImageView;
      ImageView internalImageView = rootView.findViewById(id);
      if (internalImageView == null) {
        break missingId;
      }

      id = R.id.internalTextView;
      TextView internalTextView = rootView.findViewById(id);
      if (internalTextView == null) {
        break missingId;
      }

      return new ViewMirroredCheckboxBinding((View) rootView, internalCheckBox, internalImageView, internalTextView);
    }
    // Reached only through a break; getResourceName gives the full package:id/name form, so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
