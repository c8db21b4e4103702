/*
 * Holds the callable objects that the success screen passes to Compose: restart blocks that call a
 * ConnectionsUiUtils composable again with the arguments they captured, slot lambdas for the
 * screen's top bar and body, and click handlers that forward to a SuccessViewModel or the native
 * sheet view model. Each restart block takes the Composer as its first argument. It builds its
 * flags from the captured changed values, not from its second argument, and runs the first flags
 * word through restart. A second flags word, where a composable takes one, goes to
 * ChangedFlags.update unmarked.
 */
package com.alteren

import androidx.compose.runtime.Composer
import com.stripe.android.financialconnections.features.success.SuccessViewModel
import com.stripe.android.financialconnections.presentation.FinancialConnectionsSheetNativeViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Sets the lowest bit before ChangedFlags.update sees the flags, so 6 becomes 7 and 7 stays 7;
 * every restart block's first flags word passes through here.
 */
private fun restart(changed: Int) = ChangedFlags.update(changed or 1)

/** Restart of a composable taking only its changed flags: kind 27 SkipPane, else SuccessScreen. */
class RestartUpdate(private val changed: Int, private val kind: Int) : (Any?, Any?) -> Any? {
    // A first argument that isn't a Composer makes the cast throw ClassCastException, and the same
    // holds for each restart block below.
    override fun invoke(composer: Any?, changedNow: Any?): Any? {
        if (kind == 27) ConnectionsUiUtils.SkipPane(restart(changed), composer as Composer)
        else ConnectionsUiUtils.SuccessScreen(restart(changed), composer as Composer)
        return Unit
    }
}

/** Restart of a one-item composable: kind 1 WarningContent, else ResourceLabel. */
class ItemRestartUpdate(private val changed: Int, private val kind: Int, private val item: Any?) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changedNow: Any?): Any? {
        // item is cast to what the chosen composable takes, so kind 1 with a LabelItem, or any
        // other kind with a WarningMessage, throws ClassCastException.
        if (kind == 1) ConnectionsUiUtils.WarningContent(item as WarningMessage, composer as Composer, restart(changed))
        else ConnectionsUiUtils.ResourceLabel(item as LabelItem, composer as Composer, restart(changed))
        return Unit
    }
}

/**
 * Restart block for ContentLayout: calls it again with the same modifier and content factory, so a
 * restart never swaps the content.
 */
class ContentRestartUpdate(private val modifier: ComposeModifier, private val content: LayoutNodeFactory, private val changed: Int, kind: Int) :
    (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changedNow: Any?): Any? {
        ConnectionsUiUtils.ContentLayout(modifier, content, composer as Composer, restart(changed))
        return Unit
    }
}

/**
 * Restart block for ActionButton: the enabled state, optional warning and onDone reach it
 * unchanged, so a click after a restart still calls the same onDone.
 */
class ActionButtonUpdate(private val isEnabled: Boolean, private val warning: WarningMessage?, private val onDone: () -> Any?,
                         private val changed: Int, kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changedNow: Any?): Any? {
        ConnectionsUiUtils.ActionButton(isEnabled, warning, onDone, composer as Composer, restart(changed))
        return Unit
    }
}

/**
 * Restart block with two flag words: changed is marked by restart and changed1 is not, e.g.
 * changed 4 and changed1 4 become update(5) and update(4).
 */
class SuccessPaneUpdate(private val layoutModel: ConnectionsModel, private val accounts: List<*>, private val header: AccountHeader,
                        private val institutionName: String, private val businessName: TextFormatter, private val defaultAccount: AccountSelector?,
                        private val isSkipPane: Boolean, private val warning: WarningMessage?, private val onDataAccess: () -> Any?,
                        private val onDisconnect: () -> Any?, private val onDone: () -> Any?, private val changed: Int,
                        private val changed1: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changedNow: Any?): Any? {
        ConnectionsUiUtils.SuccessPane(layoutModel, accounts, header, institutionName, businessName, defaultAccount, isSkipPane, warning,
            onDataAccess, onDisconnect, onDone, composer as Composer, restart(changed), ChangedFlags.update(changed1))
        return Unit
    }
}

/**
 * Restart block for SuccessContent, with the same two-word flag handling as SuccessPaneUpdate.
 */
class SuccessContentUpdate(private val account: AccountHeader, private val institutionName: String, private val accounts: List<*>,
                           private val defaultAccount: AccountSelector?, private val businessName: TextFormatter, private val isSkipPane: Boolean,
                           private val isEligible: Boolean, private val warning: WarningMessage?, private val onDone: () -> Any?,
                           private val onDataAccess: () -> Any?, private val onDisconnect: () -> Any?,
                           private val nativeRouter: () -> Any?, private val changed: Int, private val changed1: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changedNow: Any?): Any? {
        // Here onDone comes before onDataAccess and onDisconnect, unlike in SuccessPane, so the
        // three callbacks must be passed in exactly this order.
        ConnectionsUiUtils.SuccessContent(account, institutionName, accounts, defaultAccount, businessName, isSkipPane, isEligible, warning,
            onDone, onDataAccess, onDisconnect, nativeRouter, composer as Composer, restart(changed), ChangedFlags.update(changed1))
        return Unit
    }
}

/** The success screen's top bar: its close button calls [nativeRouter]. */
class SuccessHeaderLambda(windowSize: ConnectionsModel, private val nativeRouter: () -> Any?, changed1: Int) :
    (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changedNow: Any?): Any? {
        // The close button's action is whatever nativeRouter does; apart from the composer, the
        // top bar gets nothing else from this lambda.
        ScreenScaffold.topAppBar(nativeRouter, composer as Composer)
        return Unit
    }
}

/** The success screen's body: the skip pane when the payload skips the success pane, else the success pane. */
class SuccessPaneLambda(private val isEligible: Boolean, private val windowSize: ConnectionsModel, private val accounts: List<*>,
                        private val account: AccountHeader, private val institutionName: String, private val businessName: TextFormatter,
                        private val defaultAccount: AccountSelector?, private val isSkipPane: Boolean, private val warning: WarningMessage?,
                        private val onDataAccess: () -> Any?, private val onDisconnect: () -> Any?, private val onDone: () -> Any?,
                        changed: Int, changed1: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changedNow: Any?): Any? {
        // isEligible alone picks the branch, while isSkipPane is only passed into SuccessPane;
        // both branches pass flags of 0.
        if (isEligible) ConnectionsUiUtils.SkipPane(0, composer as Composer)
        else ConnectionsUiUtils.SuccessPane(windowSize, accounts, account, institutionName, businessName, defaultAccount, isSkipPane, warning,
            onDataAccess, onDisconnect, onDone, composer as Composer, 0, 0)
        return Unit
    }
}

/**
 * Wraps any zero-argument callback; invoke returns the callback's own result.
 */
class CallbackAdapter(kind: Int, private val callback: () -> Any?) : () -> Any? {
    override fun invoke(): Any? = callback()
}

/** The disconnect link's click: calls [onDisconnect]. */
class DisconnectClick(private val onDisconnect: () -> Any?, owner: Any?, institutionName: String?, kind: Int) : (Any?) -> Any? {
    override fun invoke(tag: Any?): Any? = onDisconnect()
}

/** The native sheet's close, which asks for confirmation. */
class NativeViewModelRef(private val viewModel: FinancialConnectionsSheetNativeViewModel) : () -> Any? {
    override fun invoke(): Any? = viewModel.onCloseWithConfirmationClick()
}

/** A bound reference to a success view model click handler: kind 4 done, 5 learn more about data access, 6 disconnect link. */
class FunctionReference(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, private val kind: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke(): Any? {
        // boundReceiver is the receiver given to the constructor; anything other than a
        // SuccessViewModel makes this cast throw ClassCastException.
        val viewModel = boundReceiver as SuccessViewModel
        // Only 4 and 5 have their own branch, so every other kind, not just 6, calls
        // onDisconnectLinkClick; the handlers' results are dropped and Unit is returned.
        when (kind) {
            4 -> viewModel.onDoneClick()
            5 -> viewModel.onLearnMoreAboutDataAccessClick()
            else -> viewModel.onDisconnectLinkClick()
        }
        return Unit
    }
}

/** A label shown from a string resource. */
class LabelItem(@JvmField val textRes: Int)
