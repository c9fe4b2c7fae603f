/*
 * Binds view_enter_password, a LinearLayout root with a SectionHeader and two
 * FloatingLabelEditText fields, main and repeat. Inflation passes the root to bind, which finds
 * the three views by id in that order and throws an exception naming the first one that is absent.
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
import org.dorvorix.core.views.popup.SectionHeader;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

/**
 * Holds the views of view_enter_password looked up once.
 */
public final class ViewEnterPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SectionHeader header;

  @NonNull
  public final FloatingLabelEditText main;

  @NonNull
  public final FloatingLabelEditText repeat;

  private ViewEnterPasswordBinding(@NonNull LinearLayout rootView, @NonNull SectionHeader header, @NonNull FloatingLabelEditText main, @NonNull FloatingLabelEditText repeat) {
    this.rootView = rootView;
    this.header = header;
    this.main = main;
    this.repeat = repeat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEnterPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEnterPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true calls addView on parent, so a null parent is valid only when attaching
    // is off.
    View root = inflater.inflate(R.layout.view_enter_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEnterPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      SectionHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      id = R.id.main;
      FloatingLabelEditText main = rootView.findViewById(id);
      if (main == null) {
        break missingId;
      }
      // main and repeat share a type, so only their ids tell them apart. Swapping the ids in the
      // layout would swap the fields without any error here.
      id = R.id.repeat;
      FloatingLabelEditText repeat = rootView.findViewById(id);
      if (repeat == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout throws ClassCastException if the layout root has
      // another type.
      return new ViewEnterPasswordBinding((LinearLayout) rootView, header, main, repeat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
