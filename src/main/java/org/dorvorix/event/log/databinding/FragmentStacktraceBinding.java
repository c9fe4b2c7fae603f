/*
 * Gives typed access to the views of the fragment_stacktrace layout. inflate builds the layout and
 * passes its root to bind, which looks up header, payload and stackTrace by id and wraps them with
 * the root LinearLayout, throwing when one is absent.
 */
package org.dorvorix.event.log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import org.dorvorix.event.log.R;

/**
 * Binding for fragment_stacktrace. Each field is looked up once in bind and stays fixed for the life
 * of the binding.
 */
public final class FragmentStacktraceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView payload;

  @NonNull
  public final RecyclerView stackTrace;

  private FragmentStacktraceBinding(@NonNull LinearLayout rootView, @NonNull TextView header, @NonNull TextView payload, @NonNull RecyclerView stackTrace) {
    this.rootView = rootView;
    this.header = header;
    this.payload = payload;
    this.stackTrace = stackTrace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStacktraceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStacktraceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the layout's own view; it is attached below only when
    // asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_stacktrace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStacktraceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in order and id is set before each one, so when a lookup returns null the
      // break leaves id naming that view. If header is missing, payload and stackTrace are never
      // looked up.
      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.payload;
      TextView payload = rootView.findViewById(id);
      if (payload == null) {
        break missingId;
      }

      id = R.id.stackTrace;
      RecyclerView stackTrace = rootView.findViewById(id);
      if (stackTrace == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast needs the root to be a
      // LinearLayout.
      return new FragmentStacktraceBinding((LinearLayout) rootView, header, payload, stackTrace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
