/*
 * Runs each TokenApiAnalytics entry point once and prints what it produces. One
 * ExternalTrackingData is shared, so each print shows the state left by all earlier calls.
 */
package unified.vpn.sdk

import android.os.Bundle

fun main() {
    val token = ConfigTokenResponse(1700000000, 1700086400)
    println(TokenApiAnalytics.forTokenRequest(Bundle(), token))

    val meta = ConfigSectionMeta(null, "7", listOf("a", "b"))
    val data = ExternalTrackingData()
    TokenApiAnalytics.forToken().extend(data, token)
    TokenApiAnalytics.forCheck(mapOf("configs" to listOf("vpn"))).extend(data, ConfigDataResponse(mapOf("vpn" to meta), 3600, 42))
    println("${data.extras} ${data.events}")
    // The events printed next come from forGet, which is given a version equal to the meta's.
    TokenApiAnalytics.forGet(meta, "vpn", "7").extend(data, CallbackData())
    println(data.events)
}
