/*
 * Calls RefreshViewModel.refresh on its view model when run.
 */
package com.alteren

class ViewModelRefreshCoroutine(
    val viewModel: RefreshViewModel
) {
    suspend fun run() {
        RefreshViewModel.refresh(viewModel)
    }
}
