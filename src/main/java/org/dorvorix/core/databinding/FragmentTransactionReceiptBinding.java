/*
 * Holds typed references to the views of the fragment_transaction_receipt layout: a FrameLayout
 * root with a send button, a loader and a zoomable PhotoView for the receipt image. The inflate
 * overloads build the tree and delegate to bind. bind resolves the three children by id and passes
 * them to the private constructor, throwing if any is absent.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;

import org.dorvorix.core.R;
import org.dorvorix.core.views.popup.loader.LoaderView;

public final class FragmentTransactionReceiptBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonSend;

  @NonNull
  public final LoaderView loader;

  @NonNull
  public final PhotoView receiptImage;

  private FragmentTransactionReceiptBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonSend, @NonNull LoaderView loader, @NonNull PhotoView receiptImage) {
    this.rootView = rootView;
    this.buttonSend = buttonSend;
    this.loader = loader;
    this.receiptImage = receiptImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets a non-null parent give the root its layout parameters. The
    // separate addView attaches only when asked, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_transaction_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionReceiptBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order button, loader, image, and the first null exits this block. id then
    // holds that view's id, which the error message below reports.
    missingId: {
      id = R.id.buttonSend;
      Button buttonSend = rootView.findViewById(id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.loader;
      LoaderView loader = rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.receiptImage;
      PhotoView receiptImage = rootView.findViewById(id);
      if (receiptImage == null) {
        break missingId;
      }

      // bind accepts any View, but this cast throws ClassCastException unless the root really is a
      // FrameLayout.
      return new FragmentTransactionReceiptBinding((FrameLayout) rootView, buttonSend, loader,
          receiptImage);
    }
    // The numeric id is converted to its resource name so the NullPointerException message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
