// Stand-in for AndroidX's MenuItemWrapperICS: takes a framework ActionProvider for a compat menu item, wrapped in ActionProviderWrapper.
package com.alteren;

import android.view.ActionProvider;

public final class MenuItemWrapper {
    public final MenuItemEntry item;

    public MenuItemWrapper(MenuItemEntry item) {
        this.item = item;
    }

    public MenuItemWrapper setActionProvider(ActionProvider provider) {
        item.setSupportActionProvider(provider != null ? new ActionProviderWrapper(this, provider) : null);
        return this;
    }
}
