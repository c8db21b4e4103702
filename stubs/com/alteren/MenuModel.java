// Stand-in for AndroidX's MenuBuilder: its items, and the visible ones, worked out again once marked stale.
package com.alteren;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class MenuModel {
    public final Context context;
    private final List<MenuItemEntry> items = new ArrayList<>();
    private final List<MenuItemEntry> visibleItems = new ArrayList<>();
    public boolean visibleItemsStale = true;

    public MenuModel(Context context) {
        this.context = context;
    }

    public MenuItemEntry add(int id, CharSequence title) {
        MenuItemEntry item = new MenuItemEntry(this, id, title);
        items.add(item);
        onItemsChanged(true);
        return item;
    }

    /**
     * Only the visible list goes stale here; MenuBuilder also marks its action items stale and
     * updates its presenters.
     */
    public void onItemsChanged(boolean structureChanged) {
        if (structureChanged) {
            visibleItemsStale = true;
        }
    }

    public List<MenuItemEntry> getVisibleItems() {
        if (visibleItemsStale) {
            visibleItems.clear();
            for (MenuItemEntry item : items) {
                if (item.isVisible()) {
                    visibleItems.add(item);
                }
            }
            visibleItemsStale = false;
        }
        return visibleItems;
    }
}
