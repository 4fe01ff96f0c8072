/*
 * Single-method contract, usable as a lambda, that writes data from a source into tracking output.
 */
package unified.vpn.sdk

fun interface IAnalyticsExtender<T> {
    fun extend(trackingData: ExternalTrackingData, source: T)
}
