/*
 * Two argument-driven screens of gym sign-in. The gym list screen copies the e-mail and flavor of
 * its GymsForFlavorResponseDao into its view model and adds one radio button per gym. A tapped gym
 * goes, wrapped in a SelectableItem, to a kind-0 GymSelectionHandler, and the Continue button
 * passes its view to a kind-1 handler. The credentials screen builds its views in code from a
 * GymCredentials value. Both read args with !!, so the arguments must be set before the views are
 * built.
 */
package com.alteren

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.alteren.network.responsedaos.GymsForFlavorResponseDao

/**
 * The list screen's state; onViewCreated fills email and flavor from the arguments.
 */
class GymSelectionViewModel {
    @JvmField val email = LiveState()
    @JvmField val flavor = LiveState()
    @JvmField val selectedGym = LiveState()
}

/** Lists a flavor's gyms: a pick goes to GymSelectionHandler kind 0, Continue to kind 1. */
class GymSelectionFragment : ArgsFragment<GymsForFlavorResponseDao>() {
    private val model = GymSelectionViewModel()

    fun viewModel() = model

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_gym_selection, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val dao = args!!
        model.email.updateState(null, dao.email)
        model.flavor.updateState(null, dao.flavor)
        // One kind-0 handler is shared by every gym button; each click wraps that button's gym in
        // a new SelectableItem.
        val pick = GymSelectionHandler(this, 0)
        val list = view.findViewById<RadioGroup>(R.id.gymsList)!!
        for (gym in dao.gyms) {
            list.addView(RadioButton(view.context).apply {
                text = gym.name
                setOnClickListener { pick.invoke(SelectableItem(gym)) }
            })
        }
        // A new kind-1 handler is made on every click and receives the clicked view.
        view.findViewById<View>(R.id.continueBtn)!!.setOnClickListener { GymSelectionHandler(this, 1).invoke(it) }
    }
}

/**
 * The endpoint is required; the e-mail and flavor may be null.
 */
data class GymCredentials(val email: String?, val endpoint: String, val flavor: String?)

/** Sign-in to a gym's server: its endpoint above the e-mail, filled in when known. */
class GymCredentialsFragment : ArgsFragment<GymCredentials>() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = args!!.endpoint })
            addView(EditText(context).apply { setText(args!!.email) })
        }
}
