/*
 * Lets a Filter subclass hand its filtered list to one registered callback on publish, instead of
 * updating an adapter itself.
 */
package org.dorvorix.core.components.dropdown;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter that hands its published results to a callback, on the main thread.
 */
public abstract class PublishedResultsCallbackFilter<ItemType> extends Filter {

    public interface IPublishedResultsCallback<ItemType> {
        void onResultsPublished(List<ItemType> results);
    }

    /**
     * While unset, published results are dropped.
     */
    private IPublishedResultsCallback<ItemType> publishedResultsCallback;

    public void setPublishedResultsCallback(IPublishedResultsCallback<ItemType> publishedResultsCallback) {
        this.publishedResultsCallback = publishedResultsCallback;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (publishedResultsCallback != null) {
            // Null results or values become a new empty list, so the callback is never given null
            // from here.
            publishedResultsCallback.onResultsPublished(results == null || results.values == null
                    ? new ArrayList<>() : (List<ItemType>) results.values);
        }
    }
}
