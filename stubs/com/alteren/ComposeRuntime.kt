// Stand-in for Compose's runtime (ComposerImpl, slot table, Applier, ComposableLambda): composes into a node tree, no renderer.
package com.alteren

import androidx.compose.runtime.Composer
import androidx.compose.ui.node.a

typealias ComposerWriter = ComposerState
typealias SlotAccess = Group
typealias ChangeRecorder = ArrayList<(Applier<Any?>) -> Unit>

/** The composer (ComposerImpl, ComposerState, ComposerWriter): compose(content) builds the node tree under root; scope(key).invalidate() and recompose() rerun that restart group alone. */
abstract class ComposerState(private val locals: Map<LocalKey, Any?>) : Composer {
    @JvmField val root = TypographyDefaults.defaultStyle.invoke() as a
    @JvmField var inserting = false
    @JvmField var reusing = false
    @JvmField val changes = ChangeRecorder()
    private val applier = NodeApplier(root)
    private val top = Group(0, ROOT, null).also { it.node = root; it.fresh = true }
    private val open = ArrayList<Group>()
    private val invalid = ArrayList<RestartScope>()
    private val current get() = open.last()

    /** Composes [content] as the whole composition (again, on later calls) and applies what changed. */
    fun compose(content: Function2<Any?, Any?, Any?>) {
        top.ci = 0
        top.si = 0
        open.add(top)
        inserting = top.fresh
        content(this, 0)
        if (open.size == 1) close(open.removeAt(0))
        apply()
    }

    /** Reruns the block of each invalidated restart scope, positioned at its group, and applies what changed. */
    fun recompose() {
        while (invalid.isNotEmpty()) {
            val scope = invalid.removeAt(0)
            val path = ArrayList<Group>()
            var g = scope.group
            while (g.parent?.children?.contains(g) == true) g = g.parent!!.also { path.add(0, it) }
            if (g !== top) continue
            open.addAll(path)
            path.last().ci = path.last().children.indexOf(scope.group)
            inserting = false
            (scope.block as Function2<Any?, Any?, Any?>)(this, 0)
            if (open.size != path.size) break
            rebuild(path.last { it.node != null })
            open.clear()
        }
        apply()
    }

    /** The restart scope of the first group with this key, for a test to invalidate. */
    @JvmOverloads fun scope(key: Int, g: Group = top): RestartScope? =
        if (g.key == key && g.scope != null) g.scope else g.children.firstNotNullOfOrNull { scope(key, it) }

    fun finish() {
        check(open.isEmpty()) { "Unpaired start of group ${open.last().key}" }
        inserting = false
    }

    fun consume(key: LocalKey): Any? =
        if (locals.containsKey(key)) locals[key] else (key.defaultValue ?: error("CompositionLocal ${key.name} not present")).invoke()

    fun startRestartGroup(key: Int) {
        start(key, RESTART)
        current.scope = current.scope ?: RestartScope(this, current)
    }

    // This always returns the scope and clears its invalid mark. Compose returns null when the
    // group read no state, and then no block is set.
    fun endRestartGroup(): RestartScope = end(RESTART).scope!!.also { it.invalid = false }

    fun startReplaceableGroup(key: Int) = start(key, REPLACEABLE)

    fun startReusableNode() = start(125, NODE)

    fun startDefaults() = start(-127, DEFAULTS)

    fun endDefaults() {
        end(DEFAULTS)
    }

    /** Ends the innermost group: a node group when [isNode], else a replaceable group. */
    fun end(isNode: Boolean) {
        end(if (isNode) NODE else REPLACEABLE)
    }

    fun endGroup(isNode: Boolean) = end(isNode)

    fun getSkipping() = isSkipping()

    fun createNode(factory: Function0<*>) {
        current.node = factory() as a
    }

    fun useNode() {
        checkNotNull(current.node) { "No node to reuse in group ${current.key}" }
    }

    fun currentNode(): a = open.last { it.node != null }.node!!

    /** True only when recomposing a group whose restart scope was not invalidated. */
    fun isSkipping(): Boolean = !inserting && open.lastOrNull { it.kind == RESTART }?.scope?.invalid != true

    fun defaultsInvalid(): Boolean = !isSkipping()

    fun skipToGroupEnd() {
        current.ci = current.children.size
        current.si = current.slots.size
    }

    fun rememberedValue(): Any? {
        val g = current
        if (g.si == g.slots.size) g.slots.add(ComposerEmpties.Empty)
        return g.slots[g.si++]
    }

    fun updateRememberedValue(value: Any?) {
        val old = current.slots[current.si - 1]
        current.slots[current.si - 1] = value
        // Observers are told at once, while composing. Compose holds both calls until the
        // composition's changes are applied.
        if (old !== value) {
            (old as? RememberObserver)?.onForgotten()
            (value as? RememberObserver)?.onRemembered()
        }
    }

    fun changed(value: Any?): Boolean = (rememberedValue() != value).also { if (it) updateRememberedValue(value) }

    fun changedInstance(value: Any?): Boolean = (rememberedValue() !== value).also { if (it) updateRememberedValue(value) }

    fun changedLong(value: Long): Boolean = changed(value)

    fun changedFloat(value: Float): Boolean = changed(value)

    /** Adds (or reuses) a node of this kind with these (name, value) properties and composes [content] inside it. */
    fun emit(kind: String, content: Function2<Any?, Any?, Any?>?, vararg props: Any?) {
        start(kind.hashCode(), NODE)
        if (inserting) createNode(TypographyDefaults.defaultStyle) else useNode()
        NodeUpdater.set(this, StyleKey("kind"), kind)
        for (i in props.indices step 2) NodeUpdater.set(this, StyleKey(props[i] as String), props[i + 1])
        content?.invoke(this, 0)
        end(true)
    }

    internal fun invalidate(scope: RestartScope) {
        invalid.add(scope)
    }

    private fun start(key: Int, kind: Int) {
        val p = current
        val old = p.children.getOrNull(p.ci)
        val g = if (old != null && old.key == key && old.kind == kind) old else Group(key, kind, p)
        if (old == null) p.children.add(g) else p.children[p.ci] = g
        if (old != null && old !== g) forget(emptyList(), listOf(old))
        p.ci++
        g.fresh = g !== old
        g.ci = 0
        g.si = 0
        open.add(g)
        inserting = g.fresh
    }

    private fun end(kind: Int): Group {
        val g = current
        check(open.size > 1 && g.kind == kind) { "Unpaired end: group ${g.key} is still open" }
        close(open.removeAt(open.size - 1))
        inserting = current.fresh
        return g
    }

    /** Tells each remembered observer in these slots and in these groups that it left the composition. */
    private fun forget(slots: List<Any?>, groups: List<Group>) {
        slots.forEach { (it as? RememberObserver)?.onForgotten() }
        groups.forEach { forget(it.slots, it.children) }
    }

    private fun close(g: Group) {
        forget(g.slots.subList(g.si, g.slots.size), g.children.subList(g.ci, g.children.size))
        g.children.subList(g.ci, g.children.size).clear()
        g.slots.subList(g.si, g.slots.size).clear()
        g.fresh = false
        if (g.node != null) rebuild(g)
    }

    /** Records that the node of [g] gets as children the nodes of the node groups directly below [g]. */
    private fun rebuild(g: Group) {
        val node = g.node!!
        val kids = ArrayList<a>()
        fun collect(p: Group) {
            for (c in p.children) c.node?.let { kids.add(it) } ?: collect(c)
        }
        collect(g)
        changes.add { ap ->
            ap.down(node)
            ap.remove(0, node.children.size)
            kids.forEachIndexed { i, k -> ap.insertTopDown(i, k) }
            ap.up()
        }
    }

    private fun apply() = ComposerApplyBlock.DEFAULT.execute(top, applier, this, changes)

    private companion object {
        const val ROOT = 0
        const val RESTART = 1
        const val REPLACEABLE = 2
        const val NODE = 3
        const val DEFAULTS = 4
    }
}

class ComposerImpl(locals: Map<LocalKey, Any?>) : ComposerState(locals)

/** A group of the slot table: its key and kind, its remembered slots, its child groups, and its node or restart scope. */
class Group(@JvmField val key: Int, @JvmField val kind: Int, @JvmField val parent: Group?) {
    @JvmField val slots = ArrayList<Any?>()
    @JvmField val children = ArrayList<Group>()
    @JvmField var node: a? = null
    @JvmField var scope: RestartScope? = null
    internal var fresh = false
    internal var ci = 0
    internal var si = 0
}

/** A restart group's scope: its block, set by the function, recomposes that group alone once invalidated. */
abstract class RestartGroupScope {
    @JvmField var block: Function2<*, *, *>? = null
}

class RestartScope(private val composer: ComposerState, @JvmField val group: Group) : RestartGroupScope() {
    internal var invalid = false

    fun invalidate() {
        if (!invalid) composer.invalidate(this)
        invalid = true
    }
}

open class CommonValue {
    override fun toString() = "Empty"
}

object ComposerEmpties {
    @JvmField val Empty = CommonValue()
}

object ComposerConstants {
    @JvmField val empty = ComposerEmpties.Empty
}

class LocalKey(@JvmField val name: String, @JvmField val defaultValue: Function0<*>?)

object CompositionLocals {
    @JvmField val density = LocalKey("LocalDensity", null)
    @JvmField val layoutDirection = LocalKey("LocalLayoutDirection", null)
    @JvmField val viewConfiguration = LocalKey("LocalViewConfiguration", null)
    @JvmField val LocalDensity = density
    @JvmField val LocalLayoutDirection = layoutDirection
    @JvmField val LocalView = viewConfiguration
    @JvmField val LocalLifecycleOwner = AndroidLocals.localLifecycleOwner
}

interface Applier<N> {
    fun down(node: N)
    fun up()
    fun insertTopDown(index: Int, instance: N)
    fun remove(index: Int, count: Int)
}

class NodeApplier(root: a) : Applier<a> {
    private val path = arrayListOf(root)

    override fun down(node: a) {
        path.add(node)
    }

    override fun up() {
        path.removeAt(path.size - 1)
    }

    override fun insertTopDown(index: Int, instance: a) = path.last().children.add(index, instance)

    override fun remove(index: Int, count: Int) = path.last().children.subList(index, index + count).clear()
}

abstract class ComposerOperation(operation: Int, location: Int, count: Int) {
    abstract fun execute(slots: SlotAccess, applier: Applier<*>, composer: ComposerWriter, changes: ChangeRecorder)
}

object ComposerOps {
    /** Applies the composer's changes from index [from] on and drops them. */
    @JvmStatic fun applyChanges(composer: ComposerWriter, applier: Applier<Any?>, from: Int) {
        val changes = composer.changes
        for (i in from until changes.size) changes[i](applier)
        changes.clear()
    }
}

interface NodeFactory : Function0<Any?>

interface NodeSetter : (Any?, Any?) -> Any?

object NodeUpdater {
    /** Sets the value on the current node through [setter] when it differs from the last composition's. */
    @JvmStatic fun set(composer: ComposerState, setter: NodeSetter, value: Any?) {
        if (!composer.changed(value)) return
        val node = composer.currentNode()
        composer.changes.add { setter(node, value) }
    }
}

/** The updater a node materializer gets (SkippableUpdater). */
open class NodeUpdateScope(@JvmField val composer: ComposerState)

object ComposeInline {
    @JvmStatic fun materialize(changed: Int, content: ComposableBlock, updater: NodeUpdateScope, composer: ComposerState, key: Int) {
        content(updater, composer, changed)
        composer.startReplaceableGroup(key)
    }

    @JvmStatic fun updateViewConfiguration(composer: ComposerState, value: Any?, setter: NodeSetter, updater: ComposerState): NodeUpdateScope {
        NodeUpdater.set(composer, setter, value)
        return NodeUpdateScope(updater)
    }

    @JvmStatic fun endGroups(composer: ComposerState, first: Boolean, second: Boolean, third: Boolean, fourth: Boolean) {
        composer.end(first)
        composer.end(second)
        composer.end(third)
        composer.end(fourth)
    }
}

object ChangedFlags {
    /** For a restart: each parameter's Different state (0b010) becomes Same (0b001); Static and Unknown stay. */
    @JvmStatic fun update(flags: Int): Int {
        val low = flags and 0x12492492
        val high = flags and 0x24924924
        return (flags and 0x36db6db6.inv()) or low or (high shr 1) or ((low shl 1) and high)
    }
}

interface ContentLambda : kotlin.jvm.internal.FunctionBase<Any?>

/** A composable lambda: invoked as (composer, changed), or as (updater, composer, changed) for a node materializer. */
class ComposableBlock(key: Int, @JvmField val block: Any?, tracked: Boolean) :
    (Any?, Any?) -> Any?, Function3<Any?, Any?, Any?, Any?>, Function4<Any?, Any?, Any?, Any?, Any?>, ContentLambda, LayoutNodeFactory {
    override val arity get() = 2

    fun render(composer: Composer, changed: Int) {
        invoke(composer, changed)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? = (block as Function2<Any?, Any?, Any?>)(p1, p2)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = (block as Function3<Any?, Any?, Any?, Any?>)(p1, p2, p3)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = (block as Function4<Any?, Any?, Any?, Any?, Any?>)(p1, p2, p3, p4)
}

class StateValue(var value: Any?)
