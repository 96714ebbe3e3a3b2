/*
 * Clears the search query without submitting it, and reloads the lists when a fix exists so they
 * are no longer filtered.
 */
package galtaren.qatawi.salem;

import android.widget.SearchView;

class SearchCloseListener implements SearchView.OnCloseListener {
    final MainActivity activity;

    SearchCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    // Returns false so the search view still collapses.
    @Override
    public boolean onClose() {
        // The query is cleared before the reload, because refreshLocations reads its text from the
        // search view.
        activity.searchView.setQuery("", false);
        if (activity.myLocation != null)
            activity.refreshLocations();
        return false;
    }
}
