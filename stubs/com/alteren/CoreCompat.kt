// Stand-in for AndroidX core's compat helpers (ContextCompat colours, ResourcesCompat theme rebase) and Play services' Preconditions, under com.alteren names.
package com.alteren

import android.content.Context
import android.content.res.Resources
import java.lang.reflect.Method

object ResourceColors {
    @JvmStatic fun colorOf(context: Context, id: Int): Int = context.getColor(id)
}

object ThemeRebaser29 {
    @JvmStatic fun rebase(theme: Resources.Theme) = theme.rebase()
}

object ThemeRebaseSupport {
    @JvmField val lock = Any()
    @JvmField var reflectionLoaded = false
    @JvmField var rebaseMethod: Method? = null

    /** Compose UI's materializerOf: the node materializer of a modifier. */
    @JvmStatic fun materialize(modifier: ComposeModifier): LayoutNodeFactory = Helpers.materializerOf(modifier)
}

object Validation {
    /**
     * On null this throws IllegalArgumentException. Preconditions.checkNotNull throws
     * NullPointerException.
     */
    @JvmStatic fun requireValue(value: Any?) = requireNotNull(value)
}
