package galtaren.qatawi.salem;

import android.widget.SearchView;

/**
 * Reloads the lists with the typed text, which refreshLocations reads from the search view.
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {
    final MainActivity activity;

    SearchQueryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (activity.myLocation != null)
            activity.refreshLocations();
        return true;
    }
}
