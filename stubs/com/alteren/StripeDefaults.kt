// Stand-in for Stripe SDK enums and CompositionLocal default values: the enum entries, and one distinct default object each.
package com.alteren

enum class AddressFieldType { AddressLine1, AddressLine2, Locality, DependentLocality, PostalCode, SortingCode, AdministrativeArea, Name }

enum class KeyboardInputType { Text, Ascii, Number, Phone, Uri, Email, Password, NumberPassword }

object ProviderTwoDefault { @JvmField val VALUE: Any = this }
object ProviderThreeDefault { @JvmField val VALUE: Any = this }
object ProviderFourDefault { @JvmField val VALUE: Any = this }
object ProviderFiveDefault { @JvmField val VALUE: Any = this }
object ProviderSixDefault { @JvmField val VALUE: Any = this }
object ProviderSevenDefault { @JvmField val VALUE: Any = this }
object ProviderEightDefault { @JvmField val VALUE: Any = this }
object ProviderNineDefault { @JvmField val VALUE: Any = this }
object ProviderSeventeenDefault { @JvmField val VALUE: Any = this }
object ProviderTwentyOneDefault { @JvmField val VALUE: Any = this }
object ProviderTwentyThreeDefault { @JvmField val VALUE: Any = this }
object ProviderTwentyFourDefault { @JvmField val VALUE: Any = this }
object ProviderTwentyFiveDefault { @JvmField val VALUE: Any = this }

object ProviderSharedDefaults {
    @JvmField val VALUE_TWENTY_TWO = Any()
    @JvmField val VALUE_TWENTY_SIX = Any()
}
