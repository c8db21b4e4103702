// Stand-in for the Stripe SDK's native sheet view model: the close asks for confirmation; an error closes the sheet with it.
package com.stripe.android.financialconnections.presentation

import com.airbnb.mvrx.MavericksViewModel

data class FinancialConnectionsSheetNativeState(val showCloseDialog: Boolean = false, val closeError: Throwable? = null)

class FinancialConnectionsSheetNativeViewModel(initialState: FinancialConnectionsSheetNativeState) :
    MavericksViewModel<FinancialConnectionsSheetNativeState>(initialState) {
    fun onCloseWithConfirmationClick() = d { it.copy(showCloseDialog = true) }

    fun onCloseFromErrorClick(error: Throwable) = d { it.copy(closeError = error) }
}
