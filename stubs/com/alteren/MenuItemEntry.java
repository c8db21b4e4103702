// Stand-in for AndroidX's MenuItemImpl: a menu item keeping what is set on it; a compat action provider may rule its visibility and make its action view.
package com.alteren;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public final class MenuItemEntry implements MenuItem {
    public final MenuModel menu;
    private final int id;
    private CharSequence title, titleCondensed;
    private Drawable icon;
    private Intent intent;
    private char numericShortcut, alphabeticShortcut;
    private boolean checkable, checked, visible = true, enabled = true, expanded;
    private OnActionExpandListener expandListener;
    private View actionView;
    private ActionProvider actionProvider;
    private ActionProviderCompat supportActionProvider;

    MenuItemEntry(MenuModel menu, int id, CharSequence title) {
        this.menu = menu;
        this.id = id;
        this.title = title;
    }

    public void setSupportActionProvider(ActionProviderCompat provider) {
        supportActionProvider = provider;
        actionView = null;
        if (provider != null) {
            provider.setVisibilityListener(new VisibilityCallback(this));
        }
        menu.onItemsChanged(true);
    }

    @Override public boolean isVisible() {
        if (supportActionProvider != null && supportActionProvider.overridesItemVisibility()) {
            return visible && supportActionProvider.isVisible();
        }
        return visible;
    }

    @Override public View getActionView() {
        if (actionView == null && supportActionProvider != null) {
            actionView = supportActionProvider.onCreateActionView(this);
        }
        return actionView;
    }

    @Override public MenuItem setVisible(boolean visible) { this.visible = visible; menu.onItemsChanged(true); return this; }
    @Override public int getItemId() { return id; }
    /**
     * Group and order are fixed at 0 in this stub, where MenuItemImpl returns the group and order
     * the item was created with.
     */
    @Override public int getGroupId() { return 0; }
    @Override public int getOrder() { return 0; }
    @Override public MenuItem setTitle(CharSequence title) { this.title = title; return this; }
    @Override public MenuItem setTitle(int title) { return setTitle(menu.context.getString(title)); }
    @Override public CharSequence getTitle() { return title; }
    @Override public MenuItem setTitleCondensed(CharSequence title) { titleCondensed = title; return this; }
    @Override public CharSequence getTitleCondensed() { return titleCondensed != null ? titleCondensed : title; }
    @Override public MenuItem setIcon(Drawable icon) { this.icon = icon; return this; }
    @Override public MenuItem setIcon(int iconRes) { return setIcon(menu.context.getDrawable(iconRes)); }
    @Override public Drawable getIcon() { return icon; }
    @Override public MenuItem setIntent(Intent intent) { this.intent = intent; return this; }
    @Override public Intent getIntent() { return intent; }
    @Override public MenuItem setShortcut(char numeric, char alpha) { numericShortcut = numeric; alphabeticShortcut = alpha; return this; }
    @Override public MenuItem setNumericShortcut(char numeric) { numericShortcut = numeric; return this; }
    @Override public char getNumericShortcut() { return numericShortcut; }
    @Override public MenuItem setAlphabeticShortcut(char alpha) { alphabeticShortcut = alpha; return this; }
    @Override public char getAlphabeticShortcut() { return alphabeticShortcut; }
    @Override public MenuItem setCheckable(boolean checkable) { this.checkable = checkable; return this; }
    @Override public boolean isCheckable() { return checkable; }
    @Override public MenuItem setChecked(boolean checked) { this.checked = checked; return this; }
    @Override public boolean isChecked() { return checked; }
    @Override public MenuItem setEnabled(boolean enabled) { this.enabled = enabled; return this; }
    @Override public boolean isEnabled() { return enabled; }
    @Override public boolean hasSubMenu() { return false; }
    @Override public SubMenu getSubMenu() { return null; }
    /**
     * The listener is dropped, so clicks never reach it, unlike MenuItemImpl, which keeps it and
     * calls it when the item is invoked.
     */
    @Override public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener listener) { return this; }
    @Override public ContextMenu.ContextMenuInfo getMenuInfo() { return null; }
    /**
     * Flags are ignored here, unlike MenuItemImpl, which keeps the show-as-action mode.
     */
    @Override public void setShowAsAction(int flags) { }
    @Override public MenuItem setShowAsActionFlags(int flags) { return this; }
    @Override public MenuItem setActionView(View view) { actionView = view; return this; }
    @Override public MenuItem setActionView(int layoutRes) { return setActionView(LayoutInflater.from(menu.context).inflate(layoutRes, null)); }
    /**
     * This stub keeps a framework provider, unlike MenuItemImpl, which throws
     * UnsupportedOperationException here and in getActionProvider.
     */
    @Override public MenuItem setActionProvider(ActionProvider provider) { actionProvider = provider; return this; }
    @Override public ActionProvider getActionProvider() { return actionProvider; }
    /**
     * This stub expands without a collapse-action-view flag or an action view, where MenuItemImpl
     * returns false.
     */
    @Override public boolean expandActionView() { expanded = expandListener == null || expandListener.onMenuItemActionExpand(this); return expanded; }
    @Override public boolean collapseActionView() { expanded = expandListener != null && !expandListener.onMenuItemActionCollapse(this); return !expanded; }
    @Override public boolean isActionViewExpanded() { return expanded; }
    @Override public MenuItem setOnActionExpandListener(OnActionExpandListener listener) { expandListener = listener; return this; }
}
