// Stand-in for Compose UI, foundation and material parts: modifiers, layout policies, resources, text, icons, spacers, node traversal, fling decay.
package com.alteren

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.compose.runtime.Composer
import com.airbnb.mvrx.MavericksViewModel

interface DensityType {
    val density: Float
}

interface LayoutDirectionType

interface ViewConfigType

interface MeasurePolicy : LayoutPolicy

interface LayoutNodeFactory : Function2<Any?, Any?, Any?>, Function3<Any?, Any?, Any?, Any?>

/** A modifier built by these screens: its elements in order. */
open class ComposeModifier(elements: List<Any?>) : ModifierChain(elements) {
    fun add(name: String, vararg values: Any?) = ComposeModifier(elements + ModifierElement(name, values.toList()))
}

/** Modifier's companion: the empty modifier chains start from. */
class ModifierFactory : ComposeModifier(emptyList()) {
    companion object {
        @JvmField val companion = ModifierFactory()
    }
}

object ModifierDefaults {
    @JvmField val EMPTY: ComposeModifier = ModifierFactory.companion
}

object SizeModifiers {
    @JvmStatic fun fillMaxWidth(m: ComposeModifier, fraction: Float) = m.add("fillMaxWidth", fraction)
    @JvmStatic fun fillMaxSize(m: ComposeModifier) = m.add("fillMaxSize", 1f)
    @JvmStatic fun size(m: ComposeModifier, dp: Float) = m.add("size", dp)
}

object LayoutModifiers {
    @JvmStatic fun offset(m: ComposeModifier, x: Float, y: Float) = m.add("offset", x, y)
}

object BorderModifiers {
    @JvmStatic fun border(m: ComposeModifier, width: Float, color: Long, shape: ShapeType) = m.add("border", width, color, shape)
}

object SemanticsModifiers {
    @JvmStatic fun semantics(m: ComposeModifier, mergeDescendants: Boolean, properties: Function1<*, *>) = m.add("semantics", mergeDescendants, properties)
}

object SemanticsBlocks {
    /** No properties of its own: the modifier only merges its descendants' semantics. */
    @JvmField val defaultProperties: Function1<Any?, Unit> = {}
}

object ColumnScopeInstance {
    @JvmField val Instance = this

    /**
     * Unlike Compose's ColumnScope.weight, which takes the weight as an argument, this stub has no
     * weight parameter and always records 1f.
     */
    fun weight(m: ComposeModifier, fill: Boolean) = m.add("weight", 1f, fill)
}

object ListHelper {
    @JvmStatic fun padding(m: ComposeModifier, all: Float) = m.add("padding", all, all, all, all)

    @JvmStatic fun paddingFromEdges(m: ComposeModifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int) =
        ComposeModifier(ModifierUtils.paddingWithDefaults(m, start, top, end, bottom, defaults).elements)

    /** Bit 1 of [defaults]: no horizontal padding; bit 2: no vertical padding. */
    @JvmStatic fun paddingSymmetric(m: ComposeModifier, horizontal: Float, vertical: Float, defaults: Int) =
        paddingFromEdges(m, horizontal, vertical, horizontal, vertical, (defaults and 1) * 5 or (defaults and 2) * 5)

    @JvmStatic fun composableLambda(composer: Composer, key: Int, block: Any?) = ModifierUtils.composableLambda(composer, key, block)
}

data class ShapeType(val cornerRadius: Float) : ShapeSpec

object CornerShapes {
    @JvmStatic fun rounded(radius: Float) = ShapeType(radius)
}

data class LinePolicy(val kind: String, val arrangement: Any?, val alignment: Any?) : MeasurePolicy

class BasicMeasurePolicy private constructor() : MeasurePolicy {
    companion object {
        @JvmField val instance = BasicMeasurePolicy()
    }
}

object ColumnDefaults {
    @JvmStatic fun columnPolicy(arrangement: Any?, alignment: Any?, composer: Composer): MeasurePolicy = LinePolicy("Column", arrangement, alignment)
}

object RowDefaults {
    @JvmStatic fun rowPolicy(arrangement: Any?, alignment: Any?, composer: Composer): MeasurePolicy = LinePolicy("Row", arrangement, alignment)
}

object BoxDefaults {
    @JvmStatic fun boxPolicy(alignment: BoxAlignment, propagateMinConstraints: Boolean, composer: Composer): MeasurePolicy =
        BoxPolicy(alignment, propagateMinConstraints)
}

class Arrangement(private val name: String) : CommonValue() {
    override fun toString() = name
}

object Arrangements {
    @JvmField val top = Arrangement("Top")
    @JvmField val start = Arrangement("Start")
}

data class HorizontalAlignment(val name: String)

object AlignmentKeys {
    @JvmField val topStart = Alignments.boxAlignment
    @JvmField val topCenter = HorizontalAlignment("CenterHorizontally")
    @JvmField val centerVertically = ContentAlignment("CenterVertically")
    @JvmField val traverseKey: Any = "TraverseKey"
}

object Updater {
    @JvmStatic fun set(composer: ComposerState, setter: NodeSetter, value: Any?) = NodeUpdater.set(composer, setter, value)
}

class ComposerUpdater(composer: ComposerState) : NodeUpdateScope(composer)

object GeneralHelpers {
    @JvmStatic fun materializeContent(changed: Int, content: LayoutNodeFactory, updater: NodeUpdateScope, composer: ComposerState, key: Int) =
        ComposeInline.materialize(changed, content as ComposableBlock, updater, composer, key)

    @JvmStatic fun finishNodeSetup(composer: ComposerState, value: Any?, setter: NodeSetter, updater: ComposerState) =
        ComposeInline.updateViewConfiguration(composer, value, setter, updater)

    @JvmStatic fun endLayoutGroups(composer: ComposerState, a: Boolean, b: Boolean, c: Boolean, d: Boolean) = ComposeInline.endGroups(composer, a, b, c, d)

    @JvmStatic fun endGroupsAndRestart(composer: ComposerState, a: Boolean, b: Boolean, c: Boolean, d: Boolean): RestartGroupScope {
        ComposeInline.endGroups(composer, a, b, c, d)
        return composer.endRestartGroup()
    }
}

object ComposeHelpers {
    @JvmStatic fun clip(m: ComposeModifier, shape: ShapeType) = m.add("clip", shape)

    @JvmStatic fun findActivity(context: Context) = ViewModelLookup.findActivity(context)

    @JvmStatic fun findFragment(view: View) = ViewModelLookup.findFragment(view)

    /** Mavericks' collectAsState: the view model's state as it is now (a restart of the scope reads it again). */
    @JvmStatic fun collectAsState(viewModel: MavericksViewModel<*>, composer: Composer) = StateValue(viewModel.state)
}

fun Composer.context() = (this as ComposerState).consume(AndroidLocals.localContext) as Context

object StringResources {
    @JvmStatic fun stringResource(id: Int, composer: Composer): String = composer.context().getString(id)
}

data class Painter(val id: Int, val drawable: Drawable?)

object ImageResources {
    @JvmStatic fun painterResource(id: Int, composer: Composer) = Painter(id, composer.context().getDrawable(id))
}

object IconComponents {
    /**
     * The tint is recorded as passed, whatever the defaults bits say, whereas Compose's Icon falls
     * back to its default tint when that bit is set; changed is ignored too.
     */
    @JvmStatic fun Icon(painter: Painter, description: String?, modifier: ComposeModifier, tint: Long, composer: Composer, changed: Int, defaults: Int) =
        (composer as ComposerState).emit("Icon", null, "painter", painter, "contentDescription", description, "modifier", modifier, "tint", tint)
}

object SpacerComponents {
    @JvmStatic fun Spacer(composer: Composer, modifier: ComposeModifier) = (composer as ComposerState).emit("Spacer", null, "modifier", modifier)
}

object TextComponents {
    /**
     * Only text, modifier and style reach the node here; color, fontSize, maxLines and the other
     * arguments are dropped, whereas Compose's Text merges them into the style it draws.
     */
    @JvmStatic fun Text(text: String, modifier: ComposeModifier?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, fontFamily: Any?,
                        letterSpacing: Long, decoration: Any?, align: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
                        minLines: Int, onTextLayout: Any?, style: TextStyleType, composer: Composer, changed: Int, changed1: Int, defaults: Int) =
        (composer as ComposerState).emit("Text", null, "text", text, "modifier", modifier, "style", style)
}

/** A text's span style: size, weight and colour. */
data class TextColors(val fontSize: Float, val bold: Boolean, val color: Long) {
    companion object {
        @JvmStatic fun of(style: TextColors, color: Long): TextColors = style.copy(color = color)
    }
}

data class TextStyleType(@JvmField val spanStyle: TextColors) {
    /**
     * Unlike TextStyle.copy, this stub keeps only the new color and drops fontSize, fontWeight and
     * the rest even when their default bits are clear.
     */
    companion object {
        /** The style with [color]; the other values are left as they are (their default bits are set). */
        @JvmStatic fun copy(style: TextStyleType, color: Long, fontSize: Long, fontWeight: Any?, fontStyle: Any?, letterSpacing: Long,
                            fontFamily: Any?, decoration: Any?, defaults: Int) = TextStyleType(TextColors.of(style.spanStyle, color))
    }
}

/** Modifier.Node: its kinds, the kinds of the rest of its chain, the next node of the chain and the chain heads of its layout children. */
open class ChainNode @JvmOverloads constructor(@JvmField var kindSet: Int = 0, @JvmField var child: ChainNode? = null) {
    @JvmField var aggregateKindSet: Int = kindSet or (child?.aggregateKindSet ?: 0)
    @JvmField var isAttached = false
    @JvmField val layoutChildren = ArrayList<ChainNode>()
}

/** A TraversableNode: a node of the traversable kind with its traverse key. */
open class KeyedNode @JvmOverloads constructor(private val key: Any?, child: ChainNode? = null) : ChainNode(0x40000, child) {
    @JvmField val node: ChainNode = this

    fun getTraverseKey() = key
}

/** MutableVector of nodes. */
class NodeVector(private var content: Array<ChainNode?>) {
    @JvmField var size = 0

    fun add(node: ChainNode) {
        if (size == content.size) content = content.copyOf(size * 2)
        content[size++] = node
    }

    fun removeAt(index: Int): ChainNode? {
        val node = content[index]
        System.arraycopy(content, index + 1, content, index, size - index - 1)
        content[--size] = null
        return node
    }

    fun isNotEmpty() = size > 0
}

object NodeChainHelpers {
    /** Pushes the chain heads of the node's layout children, last first, so the first child is taken first. */
    @JvmStatic fun addChildren(stack: NodeVector, node: ChainNode) = node.layoutChildren.asReversed().forEach(stack::add)
}

object NodeUtils {
    @JvmStatic fun areCompatible(a: Any, b: Any) = a.javaClass == b.javaClass
}

object FlingDefaults {
    /** ViewConfiguration's scroll friction. */
    @JvmField val defaultFactor = 0.015f
}

/** Android's spline fling physics at a density. */
class SplineDecay(density: DensityType)

/**
 * No decay is computed here: SplineDecay, this class and ScrollFlingBehavior keep nothing of their
 * arguments, while Compose's spline decay models Android's fling deceleration.
 */
class SplineDecaySpec(decay: SplineDecay)

class ScrollFlingBehavior(decaySpec: SplineDecaySpec)
