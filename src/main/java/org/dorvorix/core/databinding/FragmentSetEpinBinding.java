/*
 * Holds typed references to the views of the fragment_set_epin layout, whose root is a FrameLayout
 * holding a section header, a continue button, a barrier, a loader, a pin-entry view and a card
 * view. Both inflate overloads build the view tree and pass it to bind. bind looks up each child
 * by id and hands the results to the private constructor, so bind is the only way to get an
 * instance.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;
import org.dorvorix.core.clean.feature.ui.epin.view.CardView;
import org.dorvorix.core.clean.feature.ui.epin.view.EnterPinView;
import org.dorvorix.core.views.popup.SectionHeader;
import org.dorvorix.core.views.popup.loader.LoaderView;

public final class FragmentSetEpinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SectionHeader cardHeader;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final Barrier continueButtonBarrier;

  @NonNull
  public final LoaderView loader;

  @NonNull
  public final EnterPinView pin;

  @NonNull
  public final CardView selectCard;

  /**
   * Each public field is final and set once here, so a binding always points at the same view
   * objects it was built with.
   */
  private FragmentSetEpinBinding(@NonNull FrameLayout rootView,
      @NonNull SectionHeader cardHeader, @NonNull Button continueButton,
      @NonNull Barrier continueButtonBarrier, @NonNull LoaderView loader,
      @NonNull EnterPinView pin, @NonNull CardView selectCard) {
    this.rootView = rootView;
    this.cardHeader = cardHeader;
    this.continueButton = continueButton;
    this.continueButtonBarrier = continueButtonBarrier;
    this.loader = loader;
    this.pin = pin;
    this.selectCard = selectCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetEpinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetEpinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets a non-null parent supply layout parameters without
    // adding the view. The explicit addView below does the attaching, and a true flag with a null
    // parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_set_epin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetEpinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup jumps out of this labeled block to one error path. Because id always
    // holds the id just looked up, the exception names the first missing view in lookup order. For
    // example, if the header is found but the continue button is not, id is still
    // R.id.continueButton when the break runs.
    missingId: {
      id = R.id.cardHeader;
      // findViewById searches rootView and its descendants. Assigning the result to a specific
      // view type throws ClassCastException if the view with that id has another type.
      SectionHeader cardHeader = rootView.findViewById(id);
      if (cardHeader == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.continueButtonBarrier;
      Barrier continueButtonBarrier = rootView.findViewById(id);
      if (continueButtonBarrier == null) {
        break missingId;
      }

      id = R.id.loader;
      LoaderView loader = rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.pin;
      EnterPinView pin = rootView.findViewById(id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.selectCard;
      CardView selectCard = rootView.findViewById(id);
      if (selectCard == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a FrameLayout; any other root throws
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentSetEpinBinding((FrameLayout) rootView, cardHeader, continueButton,
          continueButtonBarrier, loader, pin, selectCard);
    }
    // getResourceName turns the numeric id into its full resource name, so the message says which
    // view is absent rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
