// Stand-in for Mavericks' Compose view-model lookup and the Stripe SDK's financial-connections screen parts (scaffold, top bar, loading, error, back handling).
package com.alteren

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composer
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksViewModel
import com.alteren.ui.base.BaseActivity
import com.stripe.android.financialconnections.presentation.FinancialConnectionsSheetNativeState
import com.stripe.android.financialconnections.presentation.FinancialConnectionsSheetNativeViewModel
import kotlin.reflect.KProperty1

typealias AsyncState = Async<*>
typealias StateViewModel = MavericksViewModel<*>
typealias HostFragment = Fragment

/** Where a view model lives and the "mavericks:arg" its initial state comes from. */
abstract class ViewModelScopeContext(activity: ComponentActivity, @JvmField val args: Any?) {
    abstract val owner: ViewModelOwner
}

class ActivityContext(activity: ComponentActivity, args: Any?, override val owner: ViewModelOwner, registry: SavedStateRegistry) :
    ViewModelScopeContext(activity, args)

class FragmentContext(activity: ComponentActivity, args: Any?, @JvmField val fragment: HostFragment) : ViewModelScopeContext(activity, args) {
    override val owner: ViewModelOwner get() = fragment
}

object StateViewModelProvider {
    /** The owner's view model under [key]; made on first use from the initial state, built from args where the state class takes them. */
    @JvmStatic fun provide(viewModelClass: Class<*>, stateClass: Class<*>, context: ViewModelScopeContext, key: String): StateViewModel =
        context.owner.viewModelStore.map.getOrPut(key) {
            // Unlike Mavericks, no factory in the view model's companion is asked here. The state
            // comes from args or a no-argument constructor, and the view model from a constructor
            // taking it.
            val state = stateClass.constructors.firstOrNull { it.parameterCount == 1 && it.parameterTypes[0].isInstance(context.args) }
                ?.newInstance(context.args) ?: stateClass.getConstructor().newInstance()
            viewModelClass.getConstructor(stateClass).newInstance(state)
        } as StateViewModel
}

object ViewModelLookup {
    @JvmStatic fun findActivity(context: Context): ComponentActivity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is ComponentActivity) return c
            c = c.baseContext
        }
        return null
    }

    /** The fragment whose view holds [view], or null. */
    @JvmStatic fun findFragment(view: View): HostFragment? {
        val fragments = (findActivity(view.context) as? BaseActivity)?.fragmentManager?.mFragmentStore?.added ?: return null
        return generateSequence(view) { it.parent as? View }.firstNotNullOfOrNull { v -> fragments.firstOrNull { it.view === v } }
    }

    /** The state's property as it is now (no subscription here: the restart scope's recomposition reads it again). */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun collectAsState(viewModel: StateViewModel, property: KProperty1<*, *>, composer: Composer) =
        StateValue((property as KProperty1<Any?, Any?>).get(viewModel.state))
}

object ComposeSupport {
    @JvmStatic fun zeroVectorFrom(converter: ValueConverter, value: Any?) = FloatArray(converter.toVector(value).size)

    /** The activity's native sheet view model, shared by its screens. */
    @JvmStatic fun parentViewModel(composer: Composer): FinancialConnectionsSheetNativeViewModel {
        val activity = ViewModelLookup.findActivity((composer as ComposerState).consume(AndroidLocals.localContext) as Context)!!
        val context = ActivityContext(activity, activity.intent.extras?.get("mavericks:arg"), activity, activity.savedStateRegistry())
        val type = FinancialConnectionsSheetNativeViewModel::class.java
        return StateViewModelProvider.provide(type, FinancialConnectionsSheetNativeState::class.java, context, type.name) as FinancialConnectionsSheetNativeViewModel
    }

    /** BackHandler: while composed and [enabled], the activity's back presses go to [onBack]. */
    @JvmStatic fun backHandler(enabled: Boolean, onBack: Function0<*>, composer: Composer, changed: Int, defaults: Int) {
        val activity = ViewModelLookup.findActivity((composer as ComposerState).consume(AndroidLocals.localContext) as Context)!!
        Effects.disposableEffect(enabled, {
            if (enabled) activity.backHandlers.add(onBack)
            DisposableScope.onDispose { activity.backHandlers.remove(onBack) }
        }, composer)
    }
}

object ScreenScaffold {
    @JvmStatic fun scaffold(topBar: ComposableBlock, content: ComposableBlock, composer: Composer, changed: Int) =
        (composer as ComposerState).emit("Scaffold", { c, _ -> topBar(c, 0); content(c, 0) })

    @JvmStatic fun topAppBar(onCloseClick: Function0<*>, composer: Composer) =
        (composer as ComposerState).emit("TopAppBar", { c, _ -> (c as ComposerState).emit("IconButton", null, "contentDescription", "Close", "onClick", onCloseClick) })

    @JvmStatic fun loading(composer: Composer) = (composer as ComposerState).emit("Loading", null)

    @JvmStatic fun errorContent(error: Throwable, onCloseFromErrorClick: Function1<Throwable, *>, composer: Composer) =
        (composer as ComposerState).emit("Error", { c, _ ->
            (c as ComposerState).emit("Text", null, "text", error.message)
            c.emit("Button", null, "text", "Close", "onClick", { onCloseFromErrorClick(error) })
        })
}
