/*
 * Binds the recipient-selection layout, with a ConstraintLayout root, to seven descendant views: a
 * list, two dividers, a loader, a button, an icon and a search field. The inflate overloads
 * inflate the layout and pass its root to bind. bind looks each view up in alphabetical order of
 * ID and constructs the binding only if all of them exist. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import org.dorvorix.core.R;
import org.dorvorix.core.views.popup.loader.LoaderView;

public final class FragmentSendCardTransferSelectRecipientBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot typed as ConstraintLayout to match the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView cardsRecycler;

  /**
   * Typed as plain View, so any view class under this ID is accepted, unlike the typed fields that
   * fail with a ClassCastException on a mismatch.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final LoaderView loader;

  @NonNull
  public final MaterialButton newRecipientButton;

  @NonNull
  public final ImageView plusIcon;

  /**
   * The AppCompat SearchView, so a platform android.widget.SearchView under this ID fails the cast
   * in bind.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final View secondDivider;

  private FragmentSendCardTransferSelectRecipientBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView cardsRecycler, @NonNull View firstDivider,
      @NonNull LoaderView loader, @NonNull MaterialButton newRecipientButton,
      @NonNull ImageView plusIcon, @NonNull SearchView searchView,
      @NonNull View secondDivider) {
    this.rootView = rootView;
    this.cardsRecycler = cardsRecycler;
    this.firstDivider = firstDivider;
    this.loader = loader;
    this.newRecipientButton = newRecipientButton;
    this.plusIcon = plusIcon;
    this.searchView = searchView;
    this.secondDivider = secondDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendCardTransferSelectRecipientBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params come only from the layout and the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendCardTransferSelectRecipientBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root that bind casts, and a non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_send_card_transfer_select_recipient, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendCardTransferSelectRecipientBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so a break leaves the missing ID in id; e.g. with
    // everything through plusIcon present but searchView absent, the message names searchView and
    // secondDivider is never searched.
    missingId: {
      id = R.id.cardsRecycler;
      RecyclerView cardsRecycler = rootView.findViewById(id);
      if (cardsRecycler == null) {
        break missingId;
      }

      id = R.id.firstDivider;
      View firstDivider = rootView.findViewById(id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.loader;
      LoaderView loader = rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.newRecipientButton;
      // MaterialButton is required here, so a plain Button under this ID throws a
      // ClassCastException rather than breaking out.
      MaterialButton newRecipientButton = rootView.findViewById(id);
      if (newRecipientButton == null) {
        break missingId;
      }

      id = R.id.plusIcon;
      ImageView plusIcon = rootView.findViewById(id);
      if (plusIcon == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.secondDivider;
      View secondDivider = rootView.findViewById(id);
      if (secondDivider == null) {
        break missingId;
      }

      // Reached only after all seven views were found; a root that is not a ConstraintLayout fails
      // on this cast.
      return new FragmentSendCardTransferSelectRecipientBinding((ConstraintLayout) rootView,
          cardsRecycler, firstDivider, loader, newRecipientButton, plusIcon, searchView,
          secondDivider);
    }
    // Converts the failing id into its full package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
