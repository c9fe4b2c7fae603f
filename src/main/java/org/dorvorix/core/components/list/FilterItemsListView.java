/*
 * Inflates a search field above a list view. Every edit of the field runs the filter set with
 * setFilter, and the filter's published results replace the adapter's items. setItems resets the
 * adapter to a full list and re-runs the current query, but it does not give those items to the
 * filter, which filters whatever items it holds itself. The adapter and filter must be set before
 * items or text arrive, because both paths skip a null adapter or filter. Pressing Next or Done on
 * the keyboard is forwarded to the optional next-clicked callback.
 */
package org.dorvorix.core.components.list;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

import org.dorvorix.core.R;
import org.dorvorix.core.components.dropdown.PublishedResultsCallbackFilter;

/**
 * A search field over a list: typing filters the list through the filter set with
 * {@link #setFilter}.
 */
public class FilterItemsListView<ItemType> extends LinearLayout {

    public interface INextClickedCallback {
        void onNextClicked();
    }

    private final EditText searchView;
    private final ListView listView;
    private ItemsListAdapter<ItemType> adapter;
    /**
     * Also receives the text changes. Its callback, installed by setFilter, is the only way
     * filtered rows reach the adapter.
     */
    private PublishedResultsCallbackFilter<ItemType> filter;
    private INextClickedCallback nextClickedCallback;

    public FilterItemsListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterItemsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_filter_items_list, this, true);
        searchView = findViewById(R.id.filter_search);
        listView = findViewById(R.id.filter_list);

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (filter != null) {
                    filter.filter(s);
                }
            }
        });
        searchView.setOnEditorActionListener((v, actionId, event) -> {
            // The action is consumed only when a callback is set. Otherwise false lets the field
            // handle Next or Done itself.
            if ((actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) && nextClickedCallback != null) {
                nextClickedCallback.onNextClicked();
                return true;
            }
            return false;
        });
    }

    public void setAdapter(ItemsListAdapter<ItemType> adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * Shows all items and applies the current search text to them.
     */
    public void setItems(List<ItemType> items) {
        if (adapter != null) {
            adapter.setItems(items);
        }
        // Re-filtering only when the field has text keeps the full list for an empty query. With a
        // query, the full list shows until the results arrive.
        if (filter != null && searchView.length() > 0) {
            filter.filter(searchView.getText());
        }
    }

    /**
     * Filter must not be null: its callback is installed at once. Results that arrive while no
     * adapter is set are dropped.
     */
    public void setFilter(PublishedResultsCallbackFilter<ItemType> filter) {
        this.filter = filter;
        filter.setPublishedResultsCallback(results -> {
            if (adapter != null) {
                adapter.setItems(results);
            }
        });
    }

    /**
     * Goes through the text watcher, so it filters just like typing does.
     */
    public void setSearchValue(CharSequence value) {
        searchView.setText(value);
    }

    public void setNextClickedCallback(INextClickedCallback nextClickedCallback) {
        this.nextClickedCallback = nextClickedCallback;
    }
}
