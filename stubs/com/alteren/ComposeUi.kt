// Stand-in for Compose UI and foundation: modifiers as element lists, node setters, layout values and composables that add nodes.
package com.alteren

import androidx.compose.runtime.Composer
import androidx.compose.ui.node.a
import kotlin.jvm.internal.FunctionBase

/** A modifier: its elements in order; equal when the elements are. */
open class UiModifier(@JvmField val elements: List<Any?>) {
    fun then(other: Any?): ModifierChain = ModifierChain(elements + ((other as? UiModifier)?.elements ?: listOf(other)))

    fun with(name: String, vararg values: Any?): ModifierChain = then(ModifierElement(name, values.toList()))

    /** The values of the first element with this name, or null. */
    fun values(name: String): List<Any?>? = elements.firstNotNullOfOrNull { (it as? ModifierElement)?.takeIf { e -> e.name == name }?.values }

    override fun equals(other: Any?) = other is UiModifier && other.elements == elements

    override fun hashCode() = elements.hashCode()
}

open class ModifierChain(elements: List<Any?>) : UiModifier(elements)

class ModifierRoot : ModifierChain(emptyList()) {
    companion object {
        @JvmField val EMPTY = ModifierRoot()
    }
}

data class ModifierElement(val name: String, val values: List<Any?>)

object ModifierUtils {
    /** Padding on each side; a set bit of [defaults] (1 start, 2 top, 4 end, 8 bottom) takes 0 for that side. */
    @JvmStatic fun paddingWithDefaults(modifier: UiModifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): UiModifier =
        modifier.with("padding", if (defaults and 1 != 0) 0f else start, if (defaults and 2 != 0) 0f else top,
            if (defaults and 4 != 0) 0f else end, if (defaults and 8 != 0) 0f else bottom)

    /**
     * The composer and key are ignored here. Compose's composableLambda stores the block in the
     * composer under that key so it can recompose.
     */
    @JvmStatic fun composableLambda(composer: Composer, key: Int, block: Any?) = ComposableBlock(key, block, true)

    @JvmStatic fun wrap(modifier: UiModifier, other: UiModifier): UiModifier = modifier.then(other)
}

object Modifiers {
    @JvmStatic fun chain(modifier: UiModifier, element: Any?): ModifierChain = modifier.then(element)
}

/** A node property: setting it stores the value on the node under its name. */
class StyleKey(@JvmField val name: String) : NodeSetter {
    override fun invoke(node: Any?, value: Any?): Any? {
        (node as a).props[name] = value
        return Unit
    }

    companion object {
        @JvmField val TITLE = StyleKey("title")
        @JvmField val BODY = StyleKey("body")
        @JvmField val LABEL = StyleKey("label")
        @JvmField val BUTTON = StyleKey("button")
        @JvmField val HEADLINE = StyleKey("headline")
        @JvmField val OVERLINE = StyleKey("overline")
        @JvmField val XLARGE = StyleKey("measurePolicy")
        @JvmField val MEDIUM = StyleKey("density")
        @JvmField val HEADING = StyleKey("layoutDirection")
        @JvmField val CAPTION = StyleKey("viewConfiguration")
        @JvmField val MODIFIER = StyleKey("modifier")
    }
}

interface DensityScale : DensityType {
    fun toDpValue(px: Int): Float = px / density
}

data class ScreenDensity(override val density: Float, val fontScale: Float) : DensityScale {
    fun fontScale() = fontScale

    /** Pixels of an sp TextUnit. */
    fun toPx(sp: Long) = TextUnits.value(sp) * fontScale * density

    /** The sp TextUnit of [px] pixels. */
    fun toSp(px: Float) = TextUnits.toSp(px / (fontScale * density))
}

enum class LayoutDir : LayoutDirectionType { Ltr, Rtl }

open class ViewConfig : ViewConfigType

interface ShapeSpec

interface LayoutPolicy

data class BoxAlignment(val name: String)

data class ContentAlignment(val name: String)

object Alignments {
    @JvmField val boxAlignment = BoxAlignment("TopStart")
    @JvmField val contentAlignment = ContentAlignment("Start")
}

object BoxLayoutScope {
    fun matchParent(modifier: UiModifier, fill: Boolean): UiModifier = modifier.with("matchParent", fill)

    fun align(modifier: UiModifier, alignment: ContentAlignment): UiModifier = modifier.with("align", alignment)
}

data class BoxPolicy(val alignment: BoxAlignment, val propagateMinConstraints: Boolean) : MeasurePolicy

object BoxPolicies {
    /**
     * This builds a new policy on each call, equal by value. Compose remembers the policy across
     * recompositions.
     */
    @JvmStatic fun remember(alignment: BoxAlignment, propagateMinConstraints: Boolean, composer: Composer): LayoutPolicy =
        BoxPolicy(alignment, propagateMinConstraints)
}

object TextUnits {
    /** The TextUnit of [value] sp: the sp type in the high word, the float's bits in the low one. */
    @JvmStatic fun toSp(value: Int): Long = toSp(value.toFloat())

    @JvmStatic fun toSp(value: Float): Long = (1L shl 32) or (value.toRawBits().toLong() and 0xffffffffL)

    /** The unit type: 1 shl 32 for sp, 2 shl 32 for em, 0 when unspecified. */
    @JvmStatic fun rawType(packed: Long): Long = packed and 0xff00000000L

    @JvmStatic fun value(packed: Long): Float = Float.fromBits(packed.toInt())
}

object SurfaceComposables {
    /** A Surface node with its look; default bits 16 and 32 take no border and no elevation. */
    @JvmStatic fun Surface(modifier: UiModifier, shape: ShapeSpec?, color: Long, contentColor: Long, border: Any?, elevation: Float,
                           content: ComposableBlock, composer: Composer, changed: Int, defaults: Int) {
        (composer as ComposerState).emit("Surface", content, "modifier", modifier, "shape", shape, "color", color, "contentColor", contentColor,
            "border", if (defaults and 16 != 0) null else border, "elevation", if (defaults and 32 != 0) 0f else elevation)
    }
}

object ContentComposables {
    /** A Content node with the three values and content composed inside; it restarts through ComposableCallWrapper. */
    @JvmStatic fun Content(maximumSize: Int, enabled: Boolean, initialCapacity: Long, content: FunctionBase<*>, composer: Composer, changed: Int) {
        val c = composer as ComposerState
        c.startRestartGroup(-1019436458)
        var dirty = changed
        if (changed and 14 == 0) dirty = dirty or if (c.changed(maximumSize)) 4 else 2
        if (changed and 112 == 0) dirty = dirty or if (c.changed(enabled)) 32 else 16
        if (changed and 896 == 0) dirty = dirty or if (c.changedLong(initialCapacity)) 256 else 128
        if (changed and 7168 == 0) dirty = dirty or if (c.changedInstance(content)) 2048 else 1024
        if (dirty and 5851 == 1170 && c.isSkipping()) {
            c.skipToGroupEnd()
        } else {
            c.emit("Content", { inner, _ -> (content as Function2<Any?, Any?, Any?>)(inner, dirty shr 9 and 14) },
                "maximumSize", maximumSize, "enabled", enabled, "initialCapacity", initialCapacity)
        }
        c.endRestartGroup().block = ComposableCallWrapper(maximumSize, enabled, initialCapacity, content, changed)
    }
}

abstract class ModifierNode

interface SemanticsApplier {
    fun shouldMergeDescendantSemantics(): Boolean
    fun shouldClearDescendantSemantics(): Boolean
    fun applySemantics(receiver: SemanticsReceiver)
}

data class SemanticsKey(val name: String)

/** The semantics properties a node's semantics callbacks set. */
class SemanticsReceiver {
    @JvmField val props = LinkedHashMap<SemanticsKey, Any?>()

    operator fun set(key: SemanticsKey, value: Any?) {
        props[key] = value
    }
}

class PackedSize(@JvmField val packed: Long) {
    companion object {
        @JvmStatic fun widthOf(packed: Long) = (packed shr 32).toInt()
        @JvmStatic fun heightOf(packed: Long) = packed.toInt()
    }
}

object DpSizes {
    @JvmStatic fun pack(width: Float, height: Float): Long = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
}

data class DpSizeValue(val packed: Long)

class MagnifierStyleSpec {
    companion object {
        @JvmField val DEFAULT = MagnifierStyleSpec()
    }
}

class CenterProvider(private val center: Function0<*>, kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = center()
}

object MagnifierKeys {
    @JvmField val POSITION = SemanticsKey("MagnifierPositionInRoot")
}

/** A magnifier centre that gives Offset.Unspecified: NaN in both halves. */
class OffsetLambdas : Function0<Any?> {
    override fun invoke(): Any? = 0x7fc000007fc00000L

    companion object {
        @JvmField val UNSPECIFIED = OffsetLambdas()
    }
}

interface MagnifierFactory

object MagnifierFactoryApi28 : MagnifierFactory

object MagnifierFactoryApi29 : MagnifierFactory

class MagnifierElementSpec(@JvmField val sourceCenter: Function0<*>, magnifierCenter: Function0<*>, zoom: Float,
                           @JvmField val onSizeChanged: Function1<*, *>, @JvmField val factory: MagnifierFactory, style: MagnifierStyleSpec)

interface ComposeContext

interface ColorSet

interface InteractionState

abstract class ListStateBase

interface OffsetHolder

interface PageStateHolder

interface FloatStateHolder

interface ItemsHolder
