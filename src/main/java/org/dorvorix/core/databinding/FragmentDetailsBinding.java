/*
 * Binds the details layout, exposing its ViewPager2 and IndicatorTabLayout as final fields under a
 * FrameLayout root. inflate builds the tree and passes it to bind. bind resolves the pager first
 * and then the indicator, and whichever is missing first ends the lookup and is named in a
 * NullPointerException.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import org.dorvorix.core.R;
import org.dorvorix.indicatortablayout.IndicatorTabLayout;

/**
 * Binding for fragment_details: the pager of details pages and its dots indicator.
 */
public final class FragmentDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 detailsPager;

  @NonNull
  public final IndicatorTabLayout tabsIndicator;

  private FragmentDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager2 detailsPager,
      @NonNull IndicatorTabLayout tabsIndicator) {
    this.rootView = rootView;
    this.detailsPager = detailsPager;
    this.tabsIndicator = tabsIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params because attachToRoot is false; adding the view
    // to parent is done below, so bind still gets the inflated root.
    View root = inflater.inflate(R.layout.fragment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.detailsPager;
      // findViewById searches the root and all its descendants, so the pager and indicator need
      // not be direct children of the root.
      ViewPager2 detailsPager = rootView.findViewById(id);
      if (detailsPager == null) {
        break missingId;
      }

      id = R.id.tabsIndicator;
      IndicatorTabLayout tabsIndicator = rootView.findViewById(id);
      if (tabsIndicator == null) {
        break missingId;
      }

      // The cast means bind accepts only a tree whose root is a FrameLayout; any other root type
      // throws ClassCastException.
      return new FragmentDetailsBinding((FrameLayout) rootView, detailsPager, tabsIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
