/*
 * Filters a private copy of the items taken at construction, so later changes to the caller's list
 * are not seen. A null list becomes an empty copy. performFiltering walks the copy in order and
 * keeps each match, and it returns the kept list as the results' values and its size as their
 * count. matches hands the test to the strategy when one is set, otherwise it does a prefix test
 * ignoring case.
 */
package org.dorvorix.core.components.list;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.dorvorix.core.components.dropdown.DefaultFilterListStrategyBase;
import org.dorvorix.core.components.dropdown.PublishedResultsCallbackFilter;

/**
 * Keeps the items the strategy matches with the typed text; an empty text keeps them all. Without
 * a strategy the item's toString() must start with the text, ignoring case.
 */
public class DefaultListFilter<ItemType> extends PublishedResultsCallbackFilter<ItemType> {

    private final List<ItemType> items;
    private DefaultFilterListStrategyBase<ItemType> filterListStrategy;

    public DefaultListFilter(List<ItemType> items) {
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    public void setFilterListStrategy(DefaultFilterListStrategyBase<ItemType> filterListStrategy) {
        this.filterListStrategy = filterListStrategy;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        List<ItemType> filtered = new ArrayList<>();
        for (ItemType item : items) {
            // An empty or null constraint keeps every item, null items included, without calling
            // matches.
            if (TextUtils.isEmpty(constraint) || matches(item, constraint)) {
                filtered.add(item);
            }
        }
        FilterResults results = new FilterResults();
        results.values = filtered;
        results.count = filtered.size();
        return results;
    }

    private boolean matches(ItemType item, CharSequence constraint) {
        if (filterListStrategy != null) {
            return filterListStrategy.match(item, constraint);
        }
        // With no strategy, "Fo" keeps "food": both sides are lowercased and "food" starts with
        // "fo". Null items fail here, and lowercasing uses the default locale.
        return item != null && item.toString().toLowerCase().startsWith(constraint.toString().toLowerCase());
    }
}
