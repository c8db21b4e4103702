// Stand-in for Compose UI's nested scrolling: connections, velocities, and nodes chained to their parent node.
package com.alteren

data class Velocity(val x: Float, val y: Float) {
    operator fun plus(other: Velocity) = Velocity(x + other.x, y + other.y)
    operator fun minus(other: Velocity) = Velocity(x - other.x, y - other.y)

    companion object {
        @JvmField val Zero = Velocity(0f, 0f)
    }
}

interface NestedScrollConnection {
    suspend fun onPreFling(available: Velocity): Velocity = Velocity.Zero
    suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity = Velocity.Zero
}

object NestedScrollNodeKey {
    @JvmField val key = Any()
}

/** A nested-scroll modifier node: its parent consumes first before a fling, its own connection first after one. */
class NestedScrollNode(@JvmField val connection: NestedScrollConnection, @JvmField val parent: NestedScrollNode?) : NestedScrollConnection {
    val traverseKey: Any get() = NestedScrollNodeKey.key

    override suspend fun onPreFling(available: Velocity): Velocity {
        val parentConsumed = parent?.onPreFling(available) ?: Velocity.Zero
        return parentConsumed + connection.onPreFling(available - parentConsumed)
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        val own = connection.onPostFling(consumed, available)
        return own + (parent?.onPostFling(consumed + own, available - own) ?: Velocity.Zero)
    }
}

object NodeTraversal {
    /** The nearest ancestor node of node with the traverse key, or null. */
    @JvmStatic fun findAncestor(node: NestedScrollConnection, key: Any): NestedScrollNode? {
        var ancestor = (node as? NestedScrollNode)?.parent
        while (ancestor != null && ancestor.traverseKey != key) ancestor = ancestor.parent
        return ancestor
    }
}
