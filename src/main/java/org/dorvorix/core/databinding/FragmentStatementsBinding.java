/*
 * Gives typed access to the views of the statements layout: the done and e-mail buttons, the dots
 * image, the empty-months text, the months list and its refresh container. inflate turns the
 * layout into a view tree and hands its root to bind. bind finds all six children by id and builds
 * the binding, failing at the first one it cannot find.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import org.dorvorix.core.R;

/**
 * Binding for fragment_statements: the months to pick, with the e-mail button, or the note that there is nothing to request.
 */
public final class FragmentStatementsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final ImageView dots;

  @NonNull
  public final Button emailButton;

  @NonNull
  public final TextView emptyMonthsMessage;

  @NonNull
  public final RecyclerView months;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentStatementsBinding(@NonNull LinearLayout rootView,
      @NonNull Button doneButton,
      @NonNull ImageView dots,
      @NonNull Button emailButton,
      @NonNull TextView emptyMonthsMessage,
      @NonNull RecyclerView months,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.dots = dots;
    this.emailButton = emailButton;
    this.emptyMonthsMessage = emptyMonthsMessage;
    this.months = months;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent, which bind
    // relies on.
    View root = inflater.inflate(R.layout.fragment_statements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatementsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id always holds the id of the lookup in progress, so
    // breaking out leaves the first missing one. With dots and emailButton both absent, the
    // message names only dots.
    missingId: {
      id = R.id.doneButton;
      Button doneButton = rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.dots;
      ImageView dots = rootView.findViewById(id);
      if (dots == null) {
        break missingId;
      }

      id = R.id.emailButton;
      Button emailButton = rootView.findViewById(id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.emptyMonthsMessage;
      TextView emptyMonthsMessage = rootView.findViewById(id);
      if (emptyMonthsMessage == null) {
        break missingId;
      }

      id = R.id.months;
      RecyclerView months = rootView.findViewById(id);
      if (months == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the root must be a LinearLayout or
      // the cast fails.
      return new FragmentStatementsBinding((LinearLayout) rootView, doneButton, dots, emailButton, emptyMonthsMessage, months, refreshLayout);
    }
    // getResourceName turns the int id into package:type/entry text for the message; Resources
    // throws its own NotFoundException instead if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
