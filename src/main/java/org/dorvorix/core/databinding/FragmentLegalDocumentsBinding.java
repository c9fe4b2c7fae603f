/*
 * Binds the legal documents layout: a RecyclerView listing documents and an email button under a
 * LinearLayout root. inflate creates the tree and passes it to bind. bind finds documents, then
 * emailButton, and throws a NullPointerException naming the first one that is missing.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import org.dorvorix.core.R;

/**
 * Binding for fragment_legal_documents. Each field is looked up once in bind and stays fixed for the life
 * of the binding.
 */
public final class FragmentLegalDocumentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView documents;

  @NonNull
  public final Button emailButton;

  private FragmentLegalDocumentsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView documents, @NonNull Button emailButton) {
    this.rootView = rootView;
    this.documents = documents;
    this.emailButton = emailButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLegalDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLegalDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout root; parent only supplies
    // layout params until it is added below.
    View root = inflater.inflate(R.layout.fragment_legal_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLegalDocumentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If documents is missing, the break leaves id as R.id.documents and emailButton is never
      // looked up.
      id = R.id.documents;
      RecyclerView documents = rootView.findViewById(id);
      if (documents == null) {
        break missingId;
      }

      id = R.id.emailButton;
      Button emailButton = rootView.findViewById(id);
      if (emailButton == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a root of any other type throws ClassCastException
      // rather than the missing-view error.
      return new FragmentLegalDocumentsBinding((LinearLayout) rootView, documents, emailButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
