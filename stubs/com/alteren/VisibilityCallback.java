// Stand-in for AndroidX's MenuItemImpl visibility listener: names the item whose provider's visibility changed.
package com.alteren;

public final class VisibilityCallback {
    public final Object menuItem;

    public VisibilityCallback(Object menuItem) {
        this.menuItem = menuItem;
    }
}
