// Stand-in for the Stripe SDK's native financial-connections activity: its screen is the nav graph, and it opens panes through it.
package com.stripe.android.financialconnections.ui

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composer
import com.alteren.FinancialConnectionsNavGraph
import com.alteren.NavHosts
import com.alteren.NavigationController
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty

class FinancialConnectionsSheetNativeActivity : ComponentActivity() {
    @JvmField val navController = NavigationController()

    fun Content(startPane: String, composer: Composer) = NavHosts.NavHost(navController, startPane, FinancialConnectionsNavGraph(this, navController, 0), composer)

    fun navigate(route: String) = navController.navigate(route, FinancialConnectionsNavGraph(this, navController, 1))

    companion object {
        @JvmField val U = arrayOf<KProperty<*>>(PropertyReference1Impl(FinancialConnectionsSheetNativeActivity::class.java, "viewModel",
            "getViewModel()Lcom/stripe/android/financialconnections/presentation/FinancialConnectionsSheetNativeViewModel;", 0))
    }
}
