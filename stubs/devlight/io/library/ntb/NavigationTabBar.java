// Stand-in for devlight's NavigationTabBar: a plain row of icon-and-title tabs, no animation.
package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws tabs as TextViews with the icon above the title and marks the selected one with its model
 * colour, without the library's animated pointer.
 */
public class NavigationTabBar extends LinearLayout {
    public enum TitleMode { ALL, ACTIVE }

    public interface OnTabBarSelectedIndexListener {
        void onStartTabSelected(Model model, int index);

        void onEndTabSelected(Model model, int index);
    }

    private final List<Model> models = new ArrayList<>();
    private TitleMode titleMode = TitleMode.ALL;
    private int modelIndex = -1;
    private OnTabBarSelectedIndexListener listener;

    public NavigationTabBar(Context context) {
        this(context, null);
    }

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setModels(List<Model> newModels) {
        models.clear();
        models.addAll(newModels);
        removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, models.get(i).getIcon(), null, null);
            tab.setOnClickListener(v -> onTabTapped(index));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        modelIndex = models.isEmpty() ? -1 : 0;
        refreshTabs();
    }

    public void setModelIndex(int index) {
        if (index >= 0 && index < models.size()) {
            modelIndex = index;
            refreshTabs();
        }
    }

    public int getModelIndex() {
        return modelIndex;
    }

    public void setTitleMode(TitleMode mode) {
        titleMode = mode;
        refreshTabs();
    }

    public void setOnTabBarSelectedIndexListener(OnTabBarSelectedIndexListener listener) {
        this.listener = listener;
    }

    /**
     * Fires onStartTabSelected and onEndTabSelected back to back, unlike the library, which calls
     * onEndTabSelected only once its switch animation ends.
     */
    private void onTabTapped(int index) {
        setModelIndex(index);
        if (listener != null) {
            listener.onStartTabSelected(models.get(index), index);
            listener.onEndTabSelected(models.get(index), index);
        }
    }

    private void refreshTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            Model model = models.get(i);
            boolean selected = i == modelIndex;
            tab.setSelected(selected);
            tab.setBackgroundColor(selected ? model.getColor() : Color.TRANSPARENT);
            tab.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
            tab.setText(titleMode == TitleMode.ALL || selected ? model.getTitle() : null);
        }
    }

    public static class Model {
        private final Drawable icon;
        private final int color;
        private final String title;

        public Model(Builder builder) {
            icon = builder.icon;
            color = builder.color;
            title = builder.title;
        }

        public Drawable getIcon() {
            return icon;
        }

        public int getColor() {
            return color;
        }

        public String getTitle() {
            return title;
        }

        public static class Builder {
            private final Drawable icon;
            private final int color;
            private String title;

            public Builder(Drawable icon, int color) {
                this.icon = icon;
                this.color = color;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }
}
