// Stand-in for the Stripe SDK's financial-connections panes and address element screens: each shows its name; the address view model holds its injector.
package com.alteren

import androidx.compose.runtime.Composer

object ConnectionsPanes {
    @JvmStatic fun Pane(route: String, composer: Composer) = (composer as ComposerState).emit("Pane", null, "route", route)
}

object ManualEntrySuccessRoute {
    @JvmField val arguments = listOf("microdeposits", "last4")
}

/** The address element's Dagger injector. */
class AddressInjector

/** AddressElementViewModel: its injector, set once the activity is created. */
class AddressElementState {
    @JvmField var injector: AddressInjector? = null
}

object AddressInputScreen {
    @JvmStatic fun Screen(injector: AddressInjector, composer: Composer, changed: Int) =
        (composer as ComposerState).emit("AddressInputScreen", null, "injector", injector)
}

object CountryAddressScreen {
    @JvmStatic fun Screen(injector: AddressInjector, country: String?, composer: Composer, changed: Int) =
        (composer as ComposerState).emit("AutocompleteScreen", null, "injector", injector, "country", country)
}
