// Stand-in for AndroidX core-ktx's View extensions: isVisible.
package androidx.core.view

import android.view.View

val View.isVisible: Boolean
    get() = visibility == View.VISIBLE
