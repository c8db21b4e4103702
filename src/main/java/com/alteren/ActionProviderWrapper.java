/*
 * Adapts a platform ActionProvider to the ActionProviderCompat interface. Visibility and
 * view-creation queries go straight to the wrapped provider. The wrapper also registers itself as
 * that provider's visibility listener, so platform visibility changes pass through it to the
 * stored callback's menu.
 */
package com.alteren;

import android.view.ActionProvider;
import android.view.View;

public final class ActionProviderWrapper extends ActionProviderCompat implements ActionProvider.VisibilityListener {
    public final ActionProvider actionProvider;
    public final MenuItemWrapper menuItem;
    public VisibilityCallback subMenu;

    public ActionProviderWrapper(MenuItemWrapper menuItemWrapper, ActionProvider actionProvider) {
        this.menuItem = menuItemWrapper;
        this.actionProvider = actionProvider;
    }

    @Override
    public final boolean isVisible() {
        return this.actionProvider.isVisible();
    }

    @Override
    public final View onCreateActionView(MenuItemEntry menuItemEntry) {
        return this.actionProvider.onCreateActionView(menuItemEntry);
    }

    @Override
    public final boolean overridesItemVisibility() {
        return this.actionProvider.overridesItemVisibility();
    }

    @Override
    public final void setVisibilityListener(VisibilityCallback callback) {
        this.subMenu = callback;
        // The wrapper registers itself rather than the callback, so the platform calls
        // onActionProviderVisibilityChanged here, which then reaches the callback stored just
        // above.
        this.actionProvider.setVisibilityListener(this);
    }

    @Override
    public final void onActionProviderVisibilityChanged(boolean isVisible) {
        VisibilityCallback callback = this.subMenu;
        // With no callback set the change is ignored. Otherwise the owning menu is marked as
        // having stale visible items before onItemsChanged(true) is called.
        if (callback != null) {
            MenuModel menu = ((MenuItemEntry) callback.menuItem).menu;
            menu.visibleItemsStale = true;
            menu.onItemsChanged(true);
        }
    }
}
