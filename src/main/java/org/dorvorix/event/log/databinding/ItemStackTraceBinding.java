/*
 * Gives typed access to the name, happenedAt and payload text views of the item_stack_trace
 * layout. inflate builds the layout and hands its root to bind, which finds the three views by id
 * and wraps them with the root, throwing when one is absent.
 */
package org.dorvorix.event.log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import org.dorvorix.event.log.R;

/**
 * Binding for item_stack_trace. Each field is looked up once in bind and stays fixed for the life
 * of the binding.
 */
public final class ItemStackTraceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView happenedAt;

  @NonNull
  public final TextView payload;

  private ItemStackTraceBinding(@NonNull LinearLayout rootView, @NonNull TextView name, @NonNull TextView happenedAt, @NonNull TextView payload) {
    this.rootView = rootView;
    this.name = name;
    this.happenedAt = happenedAt;
    this.payload = payload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStackTraceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStackTraceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so root is the item's own view, which bind needs; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_stack_trace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStackTraceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, and a null result breaks out of the block with id still
      // naming that view. For example, a missing happenedAt leaves id at R.id.happenedAt, and
      // payload is never checked.
      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.happenedAt;
      TextView happenedAt = rootView.findViewById(id);
      if (happenedAt == null) {
        break missingId;
      }

      id = R.id.payload;
      TextView payload = rootView.findViewById(id);
      if (payload == null) {
        break missingId;
      }

      return new ItemStackTraceBinding((LinearLayout) rootView, name, happenedAt, payload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException that carries the missing view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
