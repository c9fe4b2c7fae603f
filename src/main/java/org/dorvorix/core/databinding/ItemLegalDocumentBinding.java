/*
 * Binds a layout whose root is a single CheckBox, so the binding exposes that one view twice: as
 * its root and as the checkBox field. Both inflate overloads end in bind, which casts the root
 * instead of searching for a child by id.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import org.dorvorix.core.R;

/**
 * Binding for item_legal_document: the check box is the root view itself.
 */
public final class ItemLegalDocumentBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  @NonNull
  public final CheckBox checkBox;

  private ItemLegalDocumentBinding(@NonNull CheckBox rootView, @NonNull CheckBox checkBox) {
    this.rootView = rootView;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLegalDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLegalDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take the root's layout params from
    // parent without adding it. Attaching is a separate addView call, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_legal_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLegalDocumentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a CheckBox fails here with ClassCastException.
    CheckBox checkBox = (CheckBox) rootView;
    return new ItemLegalDocumentBinding(checkBox, checkBox);
  }
}
