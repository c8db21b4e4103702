// Stand-in for Compose UI's packed values and locales (CornerRadius, TextUnitType, Color, LocaleList) and their span helpers.
package com.alteren

import android.os.LocaleList
import android.text.style.LocaleSpan
import java.util.Locale
import kotlin.math.roundToInt

object CornerRadii {
    @JvmStatic fun x(packed: Long) = Float.fromBits((packed shr 32).toInt())

    @JvmStatic fun y(packed: Long) = Float.fromBits(packed.toInt())
}

object TextUnitTypes {
    @JvmStatic fun isSame(type: Long, other: Long) = type == other
}

object Colors {
    /** Color.Unspecified: no colour, in the Unspecified colour space. */
    @JvmField val unspecified = 16L
}

object GraphicsUtils {
    /** An sRGB colour's ARGB int, held in the high word. */
    @JvmStatic fun toArgb(color: Long) = (color ushr 32).toInt()

    @JvmStatic fun roundToInt(value: Float) = value.roundToInt()
}

class AndroidPlatformLocale(@JvmField val locale: Locale)

class TextLocale(@JvmField val platformLocale: Any)

class TextLocaleList(@JvmField val locales: List<TextLocale>) {
    fun first() = locales[0]
}

class LocaleProvider {
    /**
     * This gives only the default locale, unlike Compose, which lists every system locale.
     */
    fun current() = TextLocaleList(listOf(TextLocale(AndroidPlatformLocale(Locale.getDefault()))))

    companion object {
        @JvmField val instance = LocaleProvider()
    }
}

class LocaleSpanHelper {
    fun localeSpan(list: TextLocaleList): Any =
        LocaleSpan(LocaleList(*list.locales.map { (it.platformLocale as AndroidPlatformLocale).locale }.toTypedArray()))

    companion object {
        @JvmField val instance = LocaleSpanHelper()
    }
}
