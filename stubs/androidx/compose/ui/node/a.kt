// Stand-in for Compose UI's LayoutNode: a node of the composed tree with the properties its setters gave it.
package androidx.compose.ui.node

/**
 * isVirtual, defaults and semanticsId are ignored here.
 */
class a(isVirtual: Boolean, defaults: Int, semanticsId: Int) {
    @JvmField val props = LinkedHashMap<String, Any?>()
    @JvmField val children = ArrayList<a>()

    operator fun get(name: String): Any? = props[name]

    /** This node and every node below it, depth first. */
    fun all(): List<a> = listOf(this) + children.flatMap { it.all() }

    /** The first node at or below this one whose property [name] equals [value]. */
    fun find(name: String, value: Any?): a? = all().firstOrNull { it.props[name] == value }

    fun click() {
        (props["onClick"] as Function0<*>).invoke()
    }
}
