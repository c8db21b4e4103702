/*
 * Robolectric tests for the ComposeUtils helpers. They cover a UTF-8 codec run on two instances,
 * byte escaping, the reset screen composed through ComposerImpl with Android locals, transition
 * animations across recompositions, scroll animation, span and text-unit helpers, and the mapping
 * of provider credentials to assertion requests. The compose tests drive ComposerImpl directly:
 * compose builds the node tree, scope(key).invalidate followed by recompose reruns one group, and
 * root.find locates nodes by attribute so clicks and shown text can be checked. The
 * activity-backed tests read view models back out of the owner's viewModelStore map to observe the
 * state a screen changed.
 */
package com.alteren

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composer
import com.alteren.ui.MainActivity
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.stripe.android.financialconnections.features.reset.ResetViewModel
import com.stripe.android.financialconnections.presentation.FinancialConnectionsSheetNativeViewModel
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ComposeUtilsTest {
    /**
     * Converts int literals to bytes by truncation, so 0xC3 is stored as -61 and high-bit UTF-8
     * bytes can be written in hex.
     */
    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    /**
     * Returns the caught exception so a caller can check its message, as the credential test does.
     */
    private inline fun <reified T : Throwable> throws(crossinline block: () -> Unit) = assertThrows(T::class.java) { block() }

    @Test
    fun utf8CodecOnArrayAndUnsafe() {
        // Both instances, built with 0 and 1, must give the same result for every case below.
        for (p in listOf(ComposeUtils(0), ComposeUtils(1))) {
            val text = "sixteen ascii ch\u00e9\u20ac\ud83d\ude00!"
            val out = ByteArray(30)
            // The 16 ASCII chars take 16 bytes, é takes 2, € takes 3, the emoji's surrogate pair
            // takes 4 and ! takes 1, so 26 bytes are written from offset 2; the returned 28 is the
            // end position, not a count.
            assertEquals(28, p.encodeUtf8(text, out, 2, 28))
            assertArrayEquals(bytes(0xC3, 0xA9, 0xE2, 0x82, 0xAC, 0xF0, 0x9F, 0x98, 0x80, 0x21), out.copyOfRange(18, 28))
            // decodeUtf8 takes the start offset, the buffer and a byte length: 26 bytes from
            // offset 2 rebuild the whole string, and 16 bytes stop just before the first
            // multi-byte char.
            assertEquals(text, p.decodeUtf8(2, out, 26))
            assertEquals("sixteen ascii ch", p.decodeUtf8(2, out, 16))
            assertTrue(p.isValidUtf8(2, out, 28))
            // A three-byte sequence cut off at the end and a C3 lead byte followed by the
            // non-continuation byte 0x41 both fail decoding.
            throws<InvalidProtocolBufferException> { p.decodeUtf8(0, bytes(0x61, 0xE2, 0x82), 3) }
            throws<InvalidProtocolBufferException> { p.decodeUtf8(0, bytes(0xC3, 0x41), 2) }
            // Offset 20 plus length 11 reaches 31, past the 30-byte buffer, so the bounds check
            // fires before any decoding.
            throws<ArrayIndexOutOfBoundsException> { p.decodeUtf8(20, out, 11) }
            // An unpaired high surrogate followed by an ordinary char cannot be encoded.
            throws<SurrogatePairException> { p.encodeUtf8("a\ud800b", ByteArray(8), 0, 8) }
            // The euro sign needs three bytes but the limit leaves two, and this surfaces as an
            // index error rather than a short count.
            throws<ArrayIndexOutOfBoundsException> { p.encodeUtf8("\u20ac", ByteArray(2), 0, 2) }
            // Each sample breaks a UTF-8 rule: an overlong two-, three- and four-byte form, an
            // encoded surrogate (ED A0 80), a code point above U+10FFFF (F4 90) and two sequences
            // truncated at the end.
            for (bad in listOf(bytes(0xC0, 0x80), bytes(0xE0, 0x80, 0x80), bytes(0xF0, 0x80, 0x80, 0x80), bytes(0xED, 0xA0, 0x80),
                    bytes(0xF4, 0x90, 0x80, 0x80), bytes(0x61, 0xE2, 0x82), bytes(0x61, 0xF0, 0x9F, 0x98))) {
                assertFalse(p.isValidUtf8(0, bad, bad.size))
            }
        }
    }

    @Test
    fun escapesBytes() {
        // Covers quote, apostrophe and backslash, the control bytes 7 to 13, NUL, 0xFF and DEL.
        val input = ByteChunk.copyFrom(bytes('a'.code, '"'.code, '\''.code, '\\'.code, 7, 8, 9, 10, 11, 12, 13, 0, 0xFF, 0x7F))
        // Bytes 7 to 13 map to the letter escapes a b t n v f r, while 0, 0xFF and 0x7F, which
        // have no letter escape, become three-digit octal.
        val expected = "a\\\"\\'\\\\\\a\\b\\t\\n\\v\\f\\r\\000\\377\\177"
        assertEquals(expected, ComposeUtils.escapeBytes(input))
        // escapeByteBlock must agree with escapeBytes on the same chunk.
        assertEquals(expected, ComposeUtils.escapeByteBlock(input))
    }

    /**
     * Supplies the context, lifecycle owner and view locals that resetScreen reads to reach its
     * host and view models, then composes it once.
     */
    private fun composeReset(activity: ComponentActivity, view: View) = ComposerImpl(mapOf(AndroidLocals.localContext to activity,
        AndroidLocals.localLifecycleOwner to activity, AndroidLocals.localView to view)).apply {
        compose { c, _ -> ComposeUtils.resetScreen(0, c as Composer) }
    }

    /**
     * Walks the group tree recursively and gathers the args of every ViewModelScopeContext slot,
     * showing which launch argument reached the view models.
     */
    private fun contextArgs(g: Group): Set<Any?> = (g.slots.filterIsInstance<ViewModelScopeContext>().map { it.args } +
        g.children.flatMap { contextArgs(it) }).toSet()

    @Test
    fun resetScreenLoadsFailsAndCloses() {
        // The mavericks:arg extra is the argument the reset screen is expected to pass into its
        // view model scope.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java, Intent().putExtra("mavericks:arg", "acct")).setup().get()
        val c = composeReset(activity, View(activity))
        assertNotNull(c.root.find("kind", "Loading"))
        // The group under scope 594421417 must carry the intent's argument in its contexts.
        assertEquals(setOf("acct"), contextArgs(c.scope(594421417)!!.group))
        // While the reset screen is composed, back press does not finish the activity.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        // The parent view model is looked up by class name in the activity's store so its state
        // can be checked after the screen's clicks.
        val parent = activity.viewModelStore.map[FinancialConnectionsSheetNativeViewModel::class.java.name] as FinancialConnectionsSheetNativeViewModel
        c.root.find("contentDescription", "Close")!!.click()
        assertTrue(parent.state.showCloseDialog)
        (activity.viewModelStore.map[ResetViewModel::class.java.name] as ResetViewModel).reset.completeExceptionally(IOException("offline"))
        // The reset deferred was just failed with an offline error; invalidating this scope and
        // recomposing makes the screen render the failure text.
        c.scope(594421417)!!.invalidate()
        c.recompose()
        assertEquals("offline", c.root.find("kind", "Text")!!["text"])
        // A second scope is invalidated so that the error view's Close button is composed before
        // it is clicked.
        c.scope(-1778634189)!!.invalidate()
        c.recompose()
        c.root.find("text", "Close")!!.click()
        // Closing from the error state hands the same exception to the parent as its close error.
        assertEquals("offline", parent.state.closeError!!.message)
        // Composing empty content disposes the reset screen, after which back press finishes the
        // activity.
        c.compose { _, _ -> Unit }
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun resetScreenInAFragmentTakesItsArgument() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The first added fragment supplies both the view and the arguments, which the screen uses
        // instead of the activity's.
        val fragment = activity.supportFragmentManager.mFragmentStore.added[0]
        fragment.arguments = Bundle().apply { putString("mavericks:arg", "frag") }
        val c = composeReset(activity, fragment.view)
        assertEquals(setOf("frag"), contextArgs(c.scope(594421417)!!.group))
        // The reset view model lands in the fragment's store rather than the activity's.
        assertTrue(fragment.viewModelStore.map[ResetViewModel::class.java.name] is ResetViewModel)
    }

    @Test
    fun transitionsKeepTheirAnimationsAndDispose() {
        val c = ComposerImpl(emptyMap())
        val spec = AnimationSpecs.spring(0f, null, 7)
        // Turns a float state value into a one-element vector for the animation.
        val toVector = ValueConverter { floatArrayOf(it as Float) }
        var target = "A"
        var shown = true
        lateinit var transition: AnimTransition
        lateinit var child: ChildTransitionAnimation
        lateinit var deferred: DeferredTransitionAnimation
        // Each composition rereads target and shown, so changing these vars and composing again
        // drives the transition; v maps state A to 0 and B to 10.
        val content: (Any?, Any?) -> Any? = { comp, _ ->
            transition = ComposeUtils.updateTransitionState(target, null, comp as Composer, 0, 2)
            if (shown) {
                val v = { s: Any? -> if (s == "A") 0f else 10f }
                child = ComposeUtils.createTransitionAnimation(transition, v(transition.segment().initialState()), v(transition.state.targetState),
                    spec, toVector, "x", comp)
                deferred = ComposeUtils.createDeferredAnimation(transition, toVector, null, comp, 2)
            }
            Unit
        }
        c.compose(content)
        val first = child
        target = "B"
        c.compose(content)
        // Recomposing with a new target keeps the same child animation instance and only retargets
        // it to B's value, 10.
        assertSame(first, child)
        assertEquals(10f, child.targetValue)
        assertTrue(transition.isRunning)
        val byState = object : (Any?) -> Any? { override fun invoke(p1: Any?): Any? = if (p1 == "A") 1f else 2f }
        val specFor = object : (Any?) -> Any? { override fun invoke(p1: Any?): Any? = spec }
        // The deferred animation is created here with per-state values A→1 and B→2 and is appended
        // after the child in the transition's list.
        val lazy = deferred.animate(specFor, byState)
        assertEquals(listOf(child, lazy), transition.animations)
        // Seeking from B to A and recomposing reverses both animations: the child runs 10→0 and
        // the deferred one 2→1.
        transition.seek("B", "A")
        c.compose(content)
        assertEquals(listOf(10f, 0f, 2f, 1f), listOf(child.initialValue, child.targetValue, lazy.initialValue, lazy.targetValue))
        // Dropping the animations from the content removes them from the transition.
        shown = false
        c.compose(content)
        assertEquals(emptyList<Any>(), transition.animations)
        // Disposing all content leaves the transition settled at A and no longer running.
        c.compose { _, _ -> Unit }
        assertEquals("A", transition.state.currentState)
        assertFalse(transition.isRunning)
    }

    @Test
    fun animateScrollByConsumesWhatTheTargetTakes() = runBlocking {
        // The state starts at 0 and, as the result shows, can move only 60, so a request of 100
        // returns 60.
        val state = ScrollState(0f, 60f)
        assertEquals(60f, ComposeUtils.animateScrollByDefault(state, 100f), 1e-3f)
        // The returned value is what the state consumed: -20 fits fully and leaves the value at 60
        // - 20 = 40.
        assertEquals(-20f, ComposeUtils.animateScrollBy(state, -20f, AnimationSpecs.spring(0.3f, null, 6)), 1e-4f)
        assertEquals(40f, state.value, 1e-4f)
    }

    @Test
    fun smallHelpers() {
        val ctx = RuntimeEnvironment.getApplication()
        val parent = FrameLayout(ctx)
        val child = View(ctx).also(parent::addView)
        val owner = object : ViewModelOwner { override val viewModelStore = ViewModelStore() }
        // The owner set on the parent is found from the child, and clearing it with null makes the
        // same lookup return null.
        ComposeUtils.setViewModelOwner(parent, owner)
        assertSame(owner, ComposeUtils.findViewModelOwner(child))
        ComposeUtils.setViewModelOwner(parent, null)
        assertNull(ComposeUtils.findViewModelOwner(child))
        val radii = (10f.toRawBits().toLong() shl 32) or 5f.toRawBits().toLong()
        // The results fit a centre at (10, 20), with x radius 10 from the high 32 bits and y
        // radius 5 from the low bits. For (16, 23) this gives 0.36 + 0.36 = 0.72, inside. For (19,
        // 23) it gives 0.81 + 0.36 = 1.17, outside.
        assertTrue(ComposeUtils.isInsideEllipse(16f, 23f, radii, 10f, 20f))
        assertFalse(ComposeUtils.isInsideEllipse(19f, 23f, radii, 10f, 20f))
        // The upper word is 2 and the lower word holds the raw bits of 1.5; the checks below show
        // it acts as a relative size of 1.5.
        val em = (2L shl 32) or 1.5f.toRawBits().toLong()
        // 24sp at density 2 with font scale 1 gives 48 px, and 20sp at density 1 with scale 2
        // gives 40. So an sp value is multiplied by density and font scale, and the font size
        // argument of 30 is not used.
        assertEquals(48f, ComposeUtils.resolveLineHeightInPx(TextUnits.toSp(24), 30f, ScreenDensity(2f, 1f)), 0f)
        assertEquals(40f, ComposeUtils.resolveLineHeightInPx(TextUnits.toSp(20), 30f, ScreenDensity(1f, 2f)), 1e-4f)
        // The relative unit multiplies the font size, 1.5 × 20 = 30, and the unspecified unit 0L
        // yields NaN.
        assertEquals(30f, ComposeUtils.resolveLineHeightInPx(em, 20f, ScreenDensity(1f, 1f)), 0f)
        assertTrue(ComposeUtils.resolveLineHeightInPx(0L, 20f, ScreenDensity(1f, 1f)).isNaN())
        val s = SpannableString("hello")
        // An unspecified color adds no span, so only the second call's color is found below.
        ComposeUtils.setColor(s, Colors.unspecified, 0, 5)
        ComposeUtils.setColor(s, 0xFF112233L shl 32, 0, 5)
        // 10sp becomes an absolute span of 10 × 2 × 1.5 = 30 px, while the relative unit becomes a
        // RelativeSizeSpan of 1.5.
        ComposeUtils.setFontSize(s, TextUnits.toSp(10), ScreenDensity(2f, 1.5f), 0, 5)
        ComposeUtils.setFontSize(s, em, ScreenDensity(2f, 1.5f), 0, 5)
        ComposeUtils.setLocaleList(s, TextLocaleList(listOf(TextLocale(AndroidPlatformLocale(Locale.FRANCE)))), 0, 5)
        assertEquals(listOf(0xFF112233.toInt()), s.getSpans(0, 5, ForegroundColorSpan::class.java).map { it.foregroundColor })
        assertEquals(30, s.getSpans(0, 5, AbsoluteSizeSpan::class.java).single().size)
        assertEquals(1.5f, s.getSpans(0, 5, RelativeSizeSpan::class.java).single().sizeChange, 0f)
        assertEquals(Locale.FRANCE, s.getSpans(0, 5, LocaleSpan::class.java).single().locale)
        assertEquals(listOf(3, 1), listOf(ComposeUtils.fromOrdinal(2), ComposeUtils.fromOrdinal(9)))
        assertTrue(ComposeUtils.valuesEqual(4, 4))
    }

    @Test
    fun credentialsBecomeAssertionRequests() {
        val uri = "https://alteren.app/auth"
        fun req(c: ProviderCredential) = ComposeUtils.toAssertionRequest(c, uri)
        // Each credential type maps to its provider id with its tokens in fixed fields, and every
        // request carries the given request URI.
        assertEquals(AssertionRequest("id", "at", "google.com", null, null, uri, null, null), req(GoogleProviderCredential("id", "at")))
        assertEquals(AssertionRequest(null, "fb", "facebook.com", null, null, uri, null, null), req(FacebookProviderCredential("fb")))
        assertEquals(AssertionRequest(null, "tok", "twitter.com", "sec", null, uri, null, null), req(TwitterProviderCredential("tok", "sec")))
        assertEquals(AssertionRequest(null, "gh", "github.com", null, null, uri, null, null), req(GithubProviderCredential("gh")))
        assertEquals(AssertionRequest(null, null, "playgames.google.com", null, "code", uri, null, null), req(PlayGamesProviderCredential("code")))
        // A generic OAuth credential keeps its own provider id and copies the id token, access
        // token, secret, nonce and pending token.
        assertEquals(AssertionRequest("idt", "at", "oidc.gym", "s", null, uri, "nonce", "pend"),
            req(OAuthProviderCredential("oidc.gym", "idt", "at", "s", "nonce", "pend", null)))
        val cached = AssertionRequest(null, null, "oidc.gym", null, null, "other", null, null)
        // When an OAuth credential already holds a request, that exact object is returned, even
        // though its URI differs.
        assertSame(cached, req(OAuthProviderCredential("oidc.gym", null, null, null, null, null, cached)))
        // Any other subclass is rejected with this message.
        assertEquals("Unsupported credential type.", throws<IllegalArgumentException> { req(object : ProviderCredential() {}) }.message)
    }
}
