/*
 * Stand-in for the AppIntro library's AppIntro activity (the library is served only for the old
 * support library). Not the library: a plain slide pager with Skip and Done buttons, holding only
 * the members the app calls. The views take the ids view_pager, skip and done from the app's
 * resources, as the library's own layout gives them.
 */
package com.github.paolorotolo.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro extends AppCompatActivity {

    private final List<Fragment> slides = new ArrayList<>();
    private ViewPager pager;
    private Button skip;
    private Button done;
    private View separator;
    private boolean skipShown = true;
    private boolean progressButtonEnabled = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pager = new ViewPager(this);
        pager.setId(id("view_pager"));
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        separator = new View(this);
        separator.setBackgroundColor(Color.LTGRAY);
        root.addView(separator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout bar = new LinearLayout(this);
        skip = new Button(this);
        skip.setId(id("skip"));
        skip.setText("SKIP");
        done = new Button(this);
        done.setId(id("done"));
        done.setText("DONE");
        bar.addView(skip, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(done, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bar);
        setContentView(root);

        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateButtons();
            }
        });
        skip.setOnClickListener(v -> onSkipPressed(currentSlide()));
        // The library has a separate next button for this. Here Done itself moves to the next
        // slide, and it calls onDonePressed only on the last slide.
        done.setOnClickListener(v -> {
            if (isLastSlide()) {
                onDonePressed(currentSlide());
            } else {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
        updateButtons();
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        if (pager != null && pager.getAdapter() != null) {
            pager.getAdapter().notifyDataSetChanged();
        }
        updateButtons();
    }

    public void showSkipButton(boolean show) {
        skipShown = show;
        updateButtons();
    }

    public boolean isProgressButtonEnabled() {
        return progressButtonEnabled;
    }

    public void setProgressButtonEnabled(boolean enabled) {
        progressButtonEnabled = enabled;
        updateButtons();
    }

    public void setSeparatorColor(int color) {
        separator.setBackgroundColor(color);
    }

    public void setSkipText(CharSequence text) {
        skip.setText(text);
    }

    public void setDoneText(CharSequence text) {
        done.setText(text);
    }

    public void onSkipPressed(@Nullable Fragment currentFragment) {
    }

    public void onDonePressed(@Nullable Fragment currentFragment) {
    }

    private Fragment currentSlide() {
        return slides.isEmpty() ? null : slides.get(pager.getCurrentItem());
    }

    private boolean isLastSlide() {
        return pager.getCurrentItem() >= slides.size() - 1;
    }

    private void updateButtons() {
        if (skip == null) {
            return;
        }
        skip.setVisibility(skipShown && !isLastSlide() ? View.VISIBLE : View.INVISIBLE);
        // On slides before the last, the library shows its next button rather than Done; this stub
        // shows Done there while the progress button is enabled.
        done.setVisibility(progressButtonEnabled || isLastSlide() ? View.VISIBLE : View.INVISIBLE);
    }

    private int id(String name) {
        int id = getResources().getIdentifier(name, "id", getPackageName());
        return id != 0 ? id : View.generateViewId();
    }
}
