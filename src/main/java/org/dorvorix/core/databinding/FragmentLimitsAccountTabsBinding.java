/*
 * Binds the account limits layout, exposing a section header, tab strip, ViewPager2, note text and
 * done button. inflate builds the tree and hands it to bind. bind resolves the five children in a
 * fixed order and throws a NullPointerException naming the first missing id. The tab strip and
 * pager come back as separate fields, and nothing here connects one to the other.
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
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import org.dorvorix.core.R;
import org.dorvorix.core.views.popup.SectionHeader;

/**
 * Binding for fragment_limits_account_tabs: the account limits host with its daily and monthly tabs and the annual note.
 */
public final class FragmentLimitsAccountTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * accountName is typed SectionHeader. The result of findViewById is cast when assigned in bind,
   * so a view of another type under this id throws ClassCastException.
   */
  @NonNull
  public final SectionHeader accountName;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final TextView note;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentLimitsAccountTabsBinding(@NonNull LinearLayout rootView,
      @NonNull SectionHeader accountName,
      @NonNull Button doneButton,
      @NonNull TextView note,
      @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.accountName = accountName;
    this.doneButton = doneButton;
    this.note = note;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLimitsAccountTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLimitsAccountTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned for bind; parent only provides layout
    // params until it is added below.
    View root = inflater.inflate(R.layout.fragment_limits_account_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLimitsAccountTabsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accountName;
      SectionHeader accountName = rootView.findViewById(id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.doneButton;
      Button doneButton = rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      // With accountName and doneButton found but note missing, id is R.id.note at the break, and
      // tabLayout and viewPager are never searched.
      id = R.id.note;
      TextView note = rootView.findViewById(id);
      if (note == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here.
      return new FragmentLimitsAccountTabsBinding((LinearLayout) rootView, accountName, doneButton, note, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
