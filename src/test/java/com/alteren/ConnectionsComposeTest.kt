/*
 * Robolectric tests for the composable connection screens and the compose helpers, driven through
 * ComposerImpl with a map of composition locals. host and show compose a block, and the same
 * composer can then be recomposed after invalidating a scope key or composed again with new
 * content. The locals map stays live, so edits to it take effect on the next pass. Screens are
 * checked through node attributes found from the root, clicks on those nodes, view models read
 * from the owning store, and the navigation controller's back queue.
 */
package com.alteren

import android.content.Intent
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.ui.node.a
import com.airbnb.mvrx.Success
import com.alteren.ui.MainActivity
import com.stripe.android.financialconnections.features.reset.ResetViewModel
import com.stripe.android.financialconnections.features.success.SuccessViewModel
import com.stripe.android.financialconnections.ui.FinancialConnectionsSheetNativeActivity
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConnectionsComposeTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Density 2 with font scale 1, left-to-right layout and a default view configuration, plus the
     * Android context, lifecycle owner and an optional view.
     */
    private fun locals(context: Any = app, view: View? = null) = hashMapOf(CompositionLocals.density to ScreenDensity(2f, 1f),
        CompositionLocals.layoutDirection to LayoutDir.Ltr, CompositionLocals.viewConfiguration to ViewConfig(), AndroidLocals.localContext to context,
        AndroidLocals.localLifecycleOwner to context, AndroidLocals.localView to view)

    private fun host(context: Any = app, view: View? = null) = ComposerImpl(locals(context, view))

    private fun ComposerImpl.show(block: (Composer) -> Unit) = apply { compose { c, _ -> block(c as Composer) } }

    /**
     * Collects the text attribute of every node in tree order, skipping nodes that have none.
     */
    private fun texts(n: a) = n.all().mapNotNull { it["text"] }

    /**
     * The skip flag chooses between the full success layout and the short already-connected one.
     */
    private fun data(skip: Boolean) = SuccessContentData(AccountHeader("Data Acme can access"), "Bank", listOf("Checking", "Savings"),
        AccountSelector("Savings"), WarningMessage("Acme can now see your accounts."), skip, WarningMessage("Check your e-mail"))

    @Test
    fun composeHelpers() {
        val locals = locals()
        val c = ComposerImpl(locals)
        val out = arrayOfNulls<Any>(2)
        // Each pass stores the two remembered values so later passes can compare identities.
        val pass = { c.show { out[0] = ConnectionsUiUtils.rememberImageLoader(it); out[1] = ConnectionsUiUtils.rememberFlingBehavior(it) } }
        pass()
        // With no provider local, the image loader falls back to the empty default.
        assertSame(DefaultProviders.EmptyValue, out[0])
        val fling = out[1]
        val provider = object : ProviderValue {}
        // Editing the shared locals map is seen by the next pass, which now wraps the provider in
        // a factory.
        locals[LocalsRegistry.LocalProvider] = provider
        pass()
        val loader = out[0] as ProviderFactory
        assertSame(provider, loader.provider)
        // An unchanged pass returns the same remembered loader and fling behavior.
        pass()
        assertSame(loader, out[0])
        assertSame(fling, out[1])
        // Changing density yields a new fling behavior, so that value is remembered per density.
        locals[CompositionLocals.density] = ScreenDensity(3f, 1f)
        pass()
        assertNotSame(fling, out[1])

        // root holds a matching node with a matching child, a plain chain node wrapping a match, a
        // node with another key, and a chain node holding a match.
        val root = KeyedNode(AlignmentKeys.traverseKey)
        val hit = KeyedNode(AlignmentKeys.traverseKey)
        val inner = KeyedNode(AlignmentKeys.traverseKey).also { hit.layoutChildren.add(KeyedNode(AlignmentKeys.traverseKey)) }
        val plain = ChainNode().also { it.layoutChildren.add(inner) }
        root.layoutChildren.addAll(listOf(hit, plain, KeyedNode("other"), ChainNode(0, KeyedNode(AlignmentKeys.traverseKey))))
        val seen = ArrayList<Any?>()
        // Traversal refuses a root that is not attached.
        assertThrows(IllegalStateException::class.java) { ConnectionsUiUtils.traverseChildren(root, object : (Any?) -> Any? { override fun invoke(p1: Any?) = true }) }
        root.isAttached = true
        ConnectionsUiUtils.traverseChildren(root, object : (Any?) -> Any? { override fun invoke(p1: Any?) = seen.add(p1) })
        // The visit order is hit, then inner found through the plain node, then the fourth child's
        // node; hit's own matching child is not visited, and the other key is skipped.
        assertEquals(listOf(hit, inner, root.layoutChildren[3].child), seen)
        seen.clear()
        // Returning false from the callback, as !seen.add does after its first add, stops the walk
        // after hit.
        ConnectionsUiUtils.traverseChildren(root, object : (Any?) -> Any? { override fun invoke(p1: Any?) = !seen.add(p1) })
        assertEquals(listOf(hit), seen)
    }

    @Test
    fun successScreenFromActivityArg() {
        // The content data is passed as the launch argument, so the success pane reads it from the
        // intent.
        val activity = Robolectric.buildActivity(FinancialConnectionsSheetNativeActivity::class.java,
            Intent().putExtra("mavericks:arg", data(false))).setup().get()
        val c = host(activity, View(activity)).show { activity.Content("success", it) }
        val shown = texts(c.root)
        // Full layout order: title, message, accounts, access header, disconnect notice, e-mail
        // warning, then the button.
        assertEquals(listOf("Your account is connected", "Acme can now see your accounts.", "Checking", "Savings", "Data Acme can access",
            "You can disconnect your accounts at any time.", "Check your e-mail", "Done"), shown)
        assertEquals(listOf(R.drawable.stripe_ic_check_circle, R.drawable.stripe_ic_warning),
            c.root.all().filter { it["kind"] == "Icon" }.map { (it["painter"] as Painter).id })
        val vm = activity.viewModelStore.map[SuccessViewModel::class.java.name] as SuccessViewModel
        c.root.find("kind", "DataAccess")!!.click()
        c.root.find("kind", "AnnotatedText")!!.click()
        c.root.find("kind", "Button")!!.click()
        // Each click records one event on the view model, in click order.
        assertEquals(listOf("click.data_access.learn_more", "click.disconnect_link", "click.done"), vm.events)
        // After Done, recomposing scope -1677297867 shows the button in its loading state.
        c.scope(-1677297867)!!.invalidate()
        c.recompose()
        assertEquals(true, c.root.find("kind", "Button")!!["loading"])
    }

    @Test
    fun successScreenInFragmentAndParts() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.mFragmentStore.added[0]
        val c = host(activity, fragment.view).show { ConnectionsUiUtils.SuccessScreen(0, it) }
        // With no payload loaded yet, the screen shows no text.
        assertEquals(emptyList<Any>(), texts(c.root))
        val vm = fragment.viewModelStore.map[SuccessViewModel::class.java.name] as SuccessViewModel
        // Setting a success payload with skip on and recomposing switches to the short variant
        // with only two texts.
        vm.d { it.copy(payload = Success(data(true))) }
        c.scope(-1677297867)!!.invalidate()
        c.recompose()
        assertEquals(listOf("You're all set", "Your account was already connected."), texts(c.root))
        // Without a view local the screen throws, even with the activity as lifecycle owner.
        val notHosted = ComposerImpl(locals().apply { this[AndroidLocals.localLifecycleOwner] = activity })
        assertThrows(IllegalStateException::class.java) { notHosted.show { ConnectionsUiUtils.SuccessScreen(0, it) } }

        var runs = 0
        // The block bumps runs on every invocation, counting how often ContentLayout runs its
        // content.
        val content = ComposableBlock(5, { _: Any?, _: Any? -> runs++ }, true)
        val parts = host().show {
            ConnectionsUiUtils.ContentLayout(ModifierDefaults.EMPTY, content, it, 0)
            ConnectionsUiUtils.ResourceLabel(LabelItem(R.string.stripe_success_pane_skip_title), it, 0)
            ConnectionsUiUtils.WarningContent(WarningMessage("Careful"), it, 0)
        }
        // ContentLayout uses the shared basic measure policy instance.
        assertSame(BasicMeasurePolicy.instance, parts.root.children[0]["measurePolicy"])
        assertEquals(listOf("You're all set", "Careful"), texts(parts.root))
        // Invalidating the three parts' scopes and recomposing runs the content once more, for two
        // runs in all, with unchanged texts.
        for (key in intArrayOf(-2105228848, 466172544, -87128655)) parts.scope(key)!!.invalidate()
        parts.recompose()
        assertEquals(2, runs)
        assertEquals(listOf("You're all set", "Careful"), texts(parts.root))
    }

    @Test
    fun navGraph() {
        val activity = Robolectric.buildActivity(FinancialConnectionsSheetNativeActivity::class.java).setup().get()
        val c = host(activity, View(activity)).show { activity.Content("bank-intro", it) }
        // The graph registers 15 destinations and starts on the route passed to Content.
        assertEquals(15, activity.navController.graph!!.destinations.size)
        assertEquals("bank-intro", c.root.find("kind", "Pane")!!["route"])
        val routes = { activity.navController.backQueue.map { it.destination.route } }
        // Going on from partner-auth to account-picker pops partner-auth, and navigating to the
        // same route again adds no second entry.
        activity.navigate("partner-auth")
        activity.navigate("account-picker")
        activity.navigate("account-picker")
        assertEquals(listOf("bank-intro", "account-picker"), routes())
        // Query arguments in the route are parsed into the entry's arguments bundle.
        activity.navigate("manual_entry_success?microdeposits=amounts,last4=6789")
        assertEquals("6789", activity.navController.backQueue.last().arguments!!.getString("last4"))
        activity.navigate("reset")
        // Recomposing after navigating to reset shows the reset route in the NavHost with its
        // loading view and no bank-intro pane; its view model lives in the activity's store.
        c.show { activity.Content("bank-intro", it) }
        assertEquals(listOf("reset", null), listOf(c.root.find("kind", "NavHost")!!["route"], c.root.find("kind", "Pane")))
        assertNotNull(c.root.find("kind", "Loading"))
        assertTrue(activity.viewModelStore.map[ResetViewModel::class.java.name] is ResetViewModel)
        activity.navigate("bank-picker")
        // After one more navigation, the queue holds four entries ending at bank-picker.
        assertEquals(listOf(4, "bank-picker"), listOf(routes().size, routes().last()))
    }

    @Test
    fun addressRoutes() {
        val activity = Robolectric.buildActivity(AddressElementActivity::class.java).setup().get()
        val c = host(activity).show { activity.Content(it) }
        // The injector from the activity's K value is handed unchanged to the address input
        // screen.
        val injector = activity.K.value.injector
        assertSame(injector, c.root.find("kind", "AddressInputScreen")!!["injector"])
        // The country query argument reaches the autocomplete screen after a recomposition.
        activity.navController.navigate("Autocomplete?country=DE", null)
        c.show { activity.Content(it) }
        assertEquals("DE", c.root.find("kind", "AutocompleteScreen")!!["country"])
        val entry = activity.navController.backQueue.last()
        // Invoking either route kind with a fresh activity that never went through setup throws,
        // because a late-initialized property of that activity is read before it is set.
        for (kind in 0..1) assertThrows(UninitializedPropertyAccessException::class.java) {
            AddressElementRoute(AddressElementActivity(), kind).invoke(ComposableScope, entry, c, 8)
        }
    }
}
