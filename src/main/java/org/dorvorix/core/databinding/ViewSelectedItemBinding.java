/*
 * Gives typed access to the three views of the selected item layout: a floating-label text, an
 * arrow image and a cover frame. inflate adds those children directly to the caller's parent and
 * passes the parent to bind, which looks up each view in order and throws naming the first one
 * missing.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;
import org.dorvorix.widget.floatinglabel.textview.FloatingLabelTextView;

public final class ViewSelectedItemBinding implements ViewBinding {
  /**
   * Holds the searched view; after inflate it is the caller's parent container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FloatingLabelTextView text;

  @NonNull
  public final ImageView textArrow;

  @NonNull
  public final FrameLayout textCover;

  /**
   * Only bind constructs this, after confirming all three views exist, so every field is non-null.
   */
  private ViewSelectedItemBinding(@NonNull View rootView, @NonNull FloatingLabelTextView text,
      @NonNull ImageView textArrow, @NonNull FrameLayout textCover) {
    this.rootView = rootView;
    this.text = text;
    this.textArrow = textArrow;
    this.textCover = textCover;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectedItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations are not checked at run time, so a null parent is rejected here before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent given the layout is attached to it and parent is returned, so bind searches
    // the parent.
    inflater.inflate(R.layout.view_selected_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSelectedItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup; if textCover alone is absent the first two succeed and id
    // holds R.id.textCover at the throw.
    missingId: {
      id = R.id.text;
      FloatingLabelTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textArrow;
      ImageView textArrow = rootView.findViewById(id);
      if (textArrow == null) {
        break missingId;
      }

      id = R.id.textCover;
      FrameLayout textCover = rootView.findViewById(id);
      if (textCover == null) {
        break missingId;
      }

      return new ViewSelectedItemBinding(rootView, text, textArrow, textCover);
    }
    // Converts the failing id into a readable package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
