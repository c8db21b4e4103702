// Stand-in for Compose UI's layout helpers: layoutId tags a modifier with the id a layout finds its child by.
package androidx.compose.ui.layout;

import com.alteren.UiModifier;

public final class a {
    public static UiModifier c(UiModifier modifier, Object layoutId) {
        return modifier.with("layoutId", layoutId);
    }
}
