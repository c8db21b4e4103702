/*
 * Handles two callbacks of the gym selection fragment, chosen by kind. Kind 0 stores the chosen
 * item's FlavorGym as the view model's selected gym. Any other kind opens GymCredentialsFragment
 * with the view model's email, the selected gym's endpoint and the flavor.
 */
package com.alteren

import com.alteren.network.responsedaos.GymsForFlavorResponseDao
import com.alteren.ui.base.BaseActivity

class GymSelectionHandler(
    @JvmField val owner: GymSelectionFragment,
    @JvmField val kind: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val item = value as SelectableItem
                val viewModel = owner.viewModel()
                val gym = item.value() as GymsForFlavorResponseDao.FlavorGym
                viewModel.selectedGym.updateState(null, gym)
                return Unit
            }
            else -> {
                // Nothing opens when w() returns null or the selected gym has no endpoint, while a
                // null email or flavor is still passed into GymCredentials.
                val activity = owner.w() as BaseActivity?
                if (activity != null) {
                    val email = owner.viewModel().email.getValue() as String?
                    val gym = owner.viewModel().selectedGym.getValue() as GymsForFlavorResponseDao.FlavorGym?
                    val endpoint = gym?.getEndpoint()

                    if (endpoint != null) {
                        val flavor = owner.viewModel().flavor.getValue() as String?
                        val credentials = GymCredentials(email, endpoint, flavor)
                        val fragment: ArgsFragment<GymCredentials> = GymCredentialsFragment()
                        fragment.bindArgs(credentials)
                        activity.showFragment(fragment)
                    }
                }
                return Unit
            }
        }
    }
}
