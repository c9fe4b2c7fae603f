/*
 * Binds the home layout, a CoordinatorLayout root holding five children, each resolved by its own
 * id: the pager, the navigation view, the indicator, and a FrameLayout container for each of the
 * last two. Both inflate overloads build the tree and delegate to bind. bind checks the children
 * in a fixed order: pager, navigation, navigation container, indicator, indicator container. Only
 * when all are found does bind construct the binding; otherwise the first missing id is named in a
 * NullPointerException.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.dorvorix.core.R;
import org.dorvorix.indicatortablayout.IndicatorTabLayout;

/**
 * Binding for fragment_home: the accounts pager, its indicator and the bottom navigation.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ViewPager2 accountsPager;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * This is a separate FrameLayout field with its own id, distinct from bottomNavigation; bind
   * does not check that one contains the other.
   */
  @NonNull
  public final FrameLayout bottomNavigationContainer;

  @NonNull
  public final IndicatorTabLayout tabsIndicator;

  /**
   * Like bottomNavigationContainer, this container is found by its own id, and bind does not check
   * that it holds tabsIndicator.
   */
  @NonNull
  public final FrameLayout tabsIndicatorContainer;

  private FragmentHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull ViewPager2 accountsPager,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull FrameLayout bottomNavigationContainer, @NonNull IndicatorTabLayout tabsIndicator,
      @NonNull FrameLayout tabsIndicatorContainer) {
    this.rootView = rootView;
    this.accountsPager = accountsPager;
    this.bottomNavigation = bottomNavigation;
    this.bottomNavigationContainer = bottomNavigationContainer;
    this.tabsIndicator = tabsIndicator;
    this.tabsIndicatorContainer = tabsIndicatorContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the CoordinatorLayout root itself is returned, which the cast in
    // bind requires.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accountsPager;
      ViewPager2 accountsPager = rootView.findViewById(id);
      if (accountsPager == null) {
        break missingId;
      }

      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = rootView.findViewById(id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // If the navigation view is found but its container is not, id is
      // R.id.bottomNavigationContainer at the break, and the two indicator lookups never run.
      id = R.id.bottomNavigationContainer;
      FrameLayout bottomNavigationContainer = rootView.findViewById(id);
      if (bottomNavigationContainer == null) {
        break missingId;
      }

      id = R.id.tabsIndicator;
      IndicatorTabLayout tabsIndicator = rootView.findViewById(id);
      if (tabsIndicator == null) {
        break missingId;
      }

      id = R.id.tabsIndicatorContainer;
      FrameLayout tabsIndicatorContainer = rootView.findViewById(id);
      if (tabsIndicatorContainer == null) {
        break missingId;
      }

      // The cast means bind accepts only a tree whose root is a CoordinatorLayout; a root of any
      // other type throws ClassCastException.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, accountsPager, bottomNavigation,
          bottomNavigationContainer, tabsIndicator, tabsIndicatorContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
