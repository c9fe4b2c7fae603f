/*
 * Holds typed references to the views of the fragment_validation_error layout: a LinearLayout root
 * with a done button, a header text and a message text. inflate creates the tree and passes it to
 * bind. bind finds each child by id and builds the binding through the private constructor,
 * failing with a NullPointerException that names the first absent view.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;

public final class FragmentValidationErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView message;

  private FragmentValidationErrorBinding(@NonNull LinearLayout rootView,
      @NonNull Button doneButton, @NonNull TextView header, @NonNull TextView message) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.header = header;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentValidationErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container until some caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValidationErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is added manually below, so a true
    // flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_validation_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentValidationErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup breaks here with id unchanged. If both header and message were absent, only
    // R.id.header would be reported, because it is checked first.
    missingId: {
      id = R.id.doneButton;
      Button doneButton = rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException once all
      // three children have been found.
      return new FragmentValidationErrorBinding((LinearLayout) rootView, doneButton, header,
          message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
