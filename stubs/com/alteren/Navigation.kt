// Stand-in for AndroidX Navigation Compose: a graph of routes, a controller with its back stack, and NavHost showing the top entry's content.
package com.alteren

import android.os.Bundle
import androidx.compose.runtime.Composer

class RouteDestination(@JvmField val route: String, @JvmField val content: ComposableBlock)

class BackStackEntry(@JvmField val destination: RouteDestination, @JvmField val arguments: Bundle?)

/** NavGraphBuilder: the routes added, by route pattern. */
class NavGraphScope {
    @JvmField val destinations = LinkedHashMap<String, RouteDestination>()
}

object NavGraphBuilders {
    /**
     * Argument declarations are ignored, so no defaults apply, unlike Navigation.
     */
    @JvmStatic fun addComposable(scope: NavGraphScope, route: String, arguments: List<*>?, content: ComposableBlock, defaults: Int) {
        scope.destinations[route] = RouteDestination(route, content)
    }
}

/** The AnimatedContentScope a destination's content gets. */
object ComposableScope

class PopUpOptions {
    @JvmField var inclusive = false
}

object PopUpBuilders {
    @JvmField val inclusiveConfig: Function1<PopUpOptions, Unit> = { it.inclusive = true }
}

class NavigateOptions {
    @JvmField var singleTop = false
    @JvmField var popUpRoute: String? = null
    @JvmField var popUpInclusive = false

    fun popUpTo(route: String, block: Function1<PopUpOptions, Unit>) {
        popUpRoute = route
        popUpInclusive = PopUpOptions().also(block).inclusive
    }
}

class NavigationController {
    @JvmField val backQueue = ArrayDeque<BackStackEntry>()
    @JvmField var graph: NavGraphScope? = null

    fun currentDestination() = backQueue.lastOrNull()?.destination

    /** Goes to the destination matching [route] ("name" or "name?key=value,..."; the values become its arguments), as [builder] sets. */
    fun navigate(route: String, builder: Function1<Any?, Any?>?) {
        val options = NavigateOptions().also { builder?.invoke(it) }
        // Unlike NavController, only the part before '?' is matched. No match throws
        // NoSuchElementException rather than IllegalArgumentException.
        val destination = graph!!.destinations.values.first { it.route.substringBefore('?') == route.substringBefore('?') }
        options.popUpRoute?.let { target ->
            val at = backQueue.indexOfLast { it.destination.route == target }
            if (at >= 0) repeat(backQueue.size - at - if (options.popUpInclusive) 0 else 1) { backQueue.removeLast() }
        }
        if (options.singleTop && currentDestination() === destination) backQueue.removeLast()
        val args = Bundle()
        for (pair in route.substringAfter('?', "").split(',', '&')) if ('=' in pair) args.putString(pair.substringBefore('='), pair.substringAfter('='))
        backQueue.addLast(BackStackEntry(destination, args))
    }
}

object NavHosts {
    /** Builds the graph on first use, starting at [start], and shows the top entry's content. */
    @JvmStatic fun NavHost(controller: NavigationController, start: String, builder: Function1<Any?, Any?>, composer: Composer) {
        if (controller.graph == null) {
            controller.graph = NavGraphScope().also { builder(it) }
            controller.navigate(start, null)
        }
        val entry = controller.backQueue.last()
        (composer as ComposerState).emit("NavHost", { c, _ -> entry.destination.content(ComposableScope, entry, c, 0) }, "route", entry.destination.route)
    }
}
