/*
 * Collects analytics output: extras merge across calls through putAll, so later keys overwrite
 * earlier ones, while setEvents replaces the whole event map.
 */
package unified.vpn.sdk

import android.os.Bundle

class ExternalTrackingData {
    val extras = Bundle()
    var events = mapOf<String, Bundle>()
        private set

    fun addExtras(extras: Bundle) = this.extras.putAll(extras)

    fun setEvents(events: Map<String, Bundle>) {
        this.events = events
    }
}
