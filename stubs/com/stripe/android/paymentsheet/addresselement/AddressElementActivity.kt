// Stand-in for the Stripe SDK's address element activity: its lazy view model K gets the injector on create; its screen is the input and country routes.
package com.stripe.android.paymentsheet.addresselement

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composer
import com.alteren.AddressElementRoute
import com.alteren.AddressElementState
import com.alteren.AddressInjector
import com.alteren.ComposableBlock
import com.alteren.NavGraphBuilders
import com.alteren.NavGraphScope
import com.alteren.NavHosts
import com.alteren.NavigationController

class AddressElementActivity : ComponentActivity() {
    @JvmField val K: Lazy<AddressElementState> = lazy { AddressElementState() }
    @JvmField val navController = NavigationController()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        K.value.injector = AddressInjector()
    }

    fun Content(composer: Composer) = NavHosts.NavHost(navController, "Input", { scope: Any? ->
        NavGraphBuilders.addComposable(scope as NavGraphScope, "Input", null, ComposableBlock(1, AddressElementRoute(this, 0), true), 6)
        NavGraphBuilders.addComposable(scope, "Autocomplete?country={country}", null, ComposableBlock(2, AddressElementRoute(this, 1), true), 6)
    }, composer)
}
