// Stand-in for AndroidX's ActionProvider: the compat action provider a menu item can hold.
package com.alteren;

import android.view.View;

public abstract class ActionProviderCompat {
    public abstract boolean isVisible();

    public abstract View onCreateActionView(MenuItemEntry item);

    public abstract boolean overridesItemVisibility();

    public abstract void setVisibilityListener(VisibilityCallback callback);
}
