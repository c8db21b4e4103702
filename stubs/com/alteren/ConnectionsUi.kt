// Stand-in for the Stripe SDK's financial-connections UI parts: theme colours and type, text resources, button, annotated text, account list, empty state, image loader provider.
package com.alteren

import android.content.Context
import android.text.Annotation
import android.text.Spanned
import androidx.compose.runtime.Composer

data class ColorPalette(@JvmField val iconWarning: Long, @JvmField val iconBrand: Long, @JvmField val textSecondary: Long, @JvmField val textBrand: Long)

data class TypographySet(@JvmField val heading: TextStyleType, @JvmField val body: TextStyleType, @JvmField val caption: TextStyleType,
                         @JvmField val captionEmphasized: TextStyleType)

object BrandColors {
    const val warningBorder = 0xFFFFD8A8L
    const val warningBackground = 0xFFFFF8F0L
}

object ThemeLocals {
    @JvmField val localColors = LocalKey("LocalFinancialConnectionsColors") { ColorPalette(0xFFC44C06L, 0xFF0570DEL, 0xFF596171L, 0xFF0570DEL) }
    @JvmField val localTypography = LocalKey("LocalFinancialConnectionsTypography") {
        fun style(size: Float, bold: Boolean) = TextStyleType(TextColors(size, bold, 0xFF30313DL))
        TypographySet(style(24f, true), style(16f, false), style(12f, false), style(12f, true))
    }
}

object ThemeDefaults {
    @JvmField val rectangleShape = ShapeType(0f)

    @JvmStatic fun colors(composer: Composer) = (composer as ComposerState).consume(ThemeLocals.localColors) as ColorPalette

    @JvmStatic fun typography(composer: Composer) = (composer as ComposerState).consume(ThemeLocals.localTypography) as TypographySet

    @JvmStatic fun background(m: ComposeModifier, color: Long, shape: ShapeType) = m.add("background", color, shape)
}

/** TextResource: a text resolved when it is shown. */
interface TextFormatter {
    fun format(changed: Int, composer: Composer): CharSequence
}

data class WarningMessage(val text: CharSequence) : TextFormatter {
    override fun format(changed: Int, composer: Composer) = text
}

data class StringResText(val id: Int) : TextFormatter {
    override fun format(changed: Int, composer: Composer): CharSequence = composer.context().getText(id)
}

object TextResolver {
    @JvmStatic fun resolve(text: TextFormatter, composer: Composer) = text.format(0, composer)
}

/** Annotation keys of annotated strings. */
enum class SemanticsRole(@JvmField val key: String) { CLICKABLE("clickable") }

/** The window's width class, from the screen width in dp. */
enum class ConnectionsModel { Compact, Medium, Expanded }

object ScreenComponents {
    @JvmStatic fun rememberWindowSize(composer: Composer): ConnectionsModel {
        val width = composer.context().resources.configuration.screenWidthDp
        return if (width < 600) ConnectionsModel.Compact else if (width < 840) ConnectionsModel.Medium else ConnectionsModel.Expanded
    }

    @JvmStatic fun windowSizeModifier(m: ComposeModifier, size: ConnectionsModel) = m.add("windowSize", size)

    /** The text with its clickable annotation: a click passes that annotation's value to [onClick]. */
    @JvmStatic fun AnnotatedText(text: TextFormatter, onClick: Function1<Any?, Any?>, defaultStyle: TextStyleType, modifier: ComposeModifier?,
                                 annotationStyles: Map<*, *>, maxLines: Int, overflow: Int, composer: Composer, changed: Int, defaults: Int) {
        val shown = text.format(0, composer)
        val tag = (shown as? Spanned)?.let { s -> s.getSpans(0, s.length, Annotation::class.java).firstOrNull { it.key == SemanticsRole.CLICKABLE.key }?.value }
        (composer as ComposerState).emit("AnnotatedText", null, "text", shown.toString(), "style", defaultStyle, "spanStyles", annotationStyles,
            "onClick", { onClick(tag) })
    }
}

/** The data-access callout above the accounts, and the account chosen by default. */
class AccountHeader(@JvmField val text: String)

class AccountSelector(@JvmField val account: Any?)

/** The success pane's payload. */
class SuccessContentData(
    @JvmField val account: AccountHeader, @JvmField val institutionName: String, @JvmField val accounts: List<*>,
    @JvmField val defaultAccount: AccountSelector?, @JvmField val businessName: WarningMessage, @JvmField val isEligible: Boolean,
    @JvmField val disconnectWarning: WarningMessage?,
) : java.io.Serializable

object ConnectionsComponents {
    @JvmStatic fun rememberSheetViewModel(composer: Composer) = ComposeSupport.parentViewModel(composer)

    /** BackHandler: while composed, back presses go to [onBack]. */
    @JvmStatic fun LaunchEffectKey(enabled: Boolean, onBack: Function0<*>, composer: Composer, changed: Int, defaults: Int) =
        ComposeSupport.backHandler(enabled, onBack, composer, changed, defaults)

    /** The accounts, the default one selected, then the data-access callout, whose click calls [onDataAccess]. */
    @JvmStatic fun AccountList(header: AccountHeader, defaultAccount: AccountSelector?, accounts: List<*>, onDataAccess: () -> Any?,
                               composer: Composer, changed: Int) =
        (composer as ComposerState).emit("AccountList", { c, _ ->
            for (account in accounts) (c as ComposerState).emit("Account", null, "text", account.toString(), "selected", account == defaultAccount?.account)
            (c as ComposerState).emit("DataAccess", null, "text", header.text, "onClick", onDataAccess)
        })
}

object ButtonComponents {
    /** Default bit 16: enabled. While loading the button shows progress instead of its content. */
    @JvmStatic fun Button(onClick: () -> Any?, modifier: ComposeModifier, type: Any?, size: Any?, enabled: Boolean, loading: Boolean,
                          content: ComposableBlock, composer: Composer, changed: Int, defaults: Int) =
        (composer as ComposerState).emit("Button", if (loading) null else content, "onClick", onClick, "enabled", defaults and 16 != 0 || enabled,
            "loading", loading, "modifier", modifier)
}

object ColorsDefaults {
    /** The Done button's label. */
    @JvmField val primary = ComposableBlock(0, { c: Any?, _: Any? -> (c as ComposerState).emit("Text", null, "text", "Done") }, false)
}

object EmptyStateComponents {
    @JvmStatic fun EmptyState(modifier: ComposeModifier?, title: String, description: String, composer: Composer, changed: Int) =
        (composer as ComposerState).emit("EmptyState", { c, _ ->
            (c as ComposerState).emit("Text", null, "text", title)
            c.emit("Text", null, "text", description)
        }, "modifier", modifier)
}

/** An image loader's provider, the loader remembered for a context, and none. */
interface ProviderValue

open class ProviderResult

class ProviderFactory(context: Context, @JvmField val provider: ProviderValue) : ProviderResult()

object DefaultProviders {
    @JvmField val EmptyValue = ProviderResult()
}

object LocalsRegistry {
    @JvmField val LocalProvider = LocalKey("LocalImageLoaderProvider") { null }
}

object LabelComponents {
    /** Glide's Preconditions.checkNotNull. */
    @JvmStatic fun check(value: Any?, message: String) = value ?: throw NullPointerException(message)

    @JvmStatic fun Label(text: String, modifier: ComposeModifier, composer: Composer, changed: Int, defaults: Int) =
        (composer as ComposerState).emit("Label", null, "text", text, "modifier", modifier)
}

object PaneIds {
    /** The success pane takes back presses and does nothing with them. */
    @JvmField val success = BackLambdas.onBack
}

object ScaffoldComponents {
    @JvmStatic fun Scaffold(topBar: ComposableBlock, content: ComposableBlock, composer: Composer, changed: Int) =
        ScreenScaffold.scaffold(topBar, content, composer, changed)
}
