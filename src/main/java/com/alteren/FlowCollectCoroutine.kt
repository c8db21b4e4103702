/*
 * Collects holder.state, adapted, into a StateCollector bound to that holder.
 */
package com.alteren

class FlowCollectCoroutine(
    val holder: StateHolder
) {
    suspend fun run() {
         FlowCollectors.collectWith(StateFlowAdapter(holder.state, 6), StateCollector(holder, null))
    }
}
