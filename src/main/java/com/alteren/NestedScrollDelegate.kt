package com.alteren

import kotlinx.coroutines.CoroutineScope

class NestedScrollDelegate {
  /**
   * Throws IllegalStateException when dispatcherProvider returns null, which with the default
   * provider means dispatcher was never set.
   */
  val requireDispatcher: CoroutineScope
    get() = dispatcherProvider.invoke() ?: error(
      "in order to access nested coroutine scope you " +
        "need to attach dispatcher to the `Modifier.nestedScroll` first.",
    )

  /**
   * Evaluated on every read of requireDispatcher, so replacing this lambda or dispatcher takes
   * effect immediately.
   */
  var dispatcherProvider: () -> CoroutineScope? = { dispatcher }

  var dispatcher: CoroutineScope? = null

  var parentConnection: NestedScrollConnection? = null

  /**
   * Looks up the ancestor connection of [parentConnection] and calls onPreFling on it,
   * or returns [Velocity.Zero] if there is none.
   */
  suspend fun dispatchPreFling(available: Velocity): Velocity {
    val parentConnection = findParentConnection()
      ?: return Velocity.Zero

    return parentConnection.onPreFling(available)
  }

  /**
   * Looks up the ancestor connection of [parentConnection] and calls onPostFling on it,
   * or returns [Velocity.Zero] if there is none.
   */
  suspend fun dispatchPostFling(consumed: Velocity, available: Velocity): Velocity {
    val parentConnection = findParentConnection()
      ?: return Velocity.Zero

    return parentConnection.onPostFling(consumed, available)
  }

  /**
   * Returns null when parentConnection is unset, so both fling dispatches then return
   * Velocity.Zero.
   */
  fun findParentConnection(): NestedScrollConnection? {
    return parentConnection?.let {
      NodeTraversal.findAncestor(it, NestedScrollNodeKey.key) as NestedScrollConnection?
    }
  }
}
