/*
 * Builds analytics data for the config-token and config API calls. forTokenRequest copies a Bundle
 * and adds why a token was requested. The other methods return IAnalyticsExtender lambdas that
 * fill an ExternalTrackingData from the response once it arrives. Request and response fields are
 * serialized to JSON with the one shared Gson instance and attached either as extras or as
 * "api_request"/"api_response" event bundles.
 */
package unified.vpn.sdk

import android.os.Bundle
import com.google.gson.Gson

object TokenApiAnalytics {

    private val gson = Gson()

    fun forTokenRequest(
        bundle: Bundle,
        token: ConfigTokenResponse?
    ): Bundle {
        // Copies into a new Bundle so the caller's bundle is never modified.
        val extra = Bundle()
        extra.putAll(bundle)
        // A null token is reported as "absent"; every non-null token is labelled "expired" without
        // its times being checked here.
        val reason = if (token == null) {
            "absent"
        } else {
            "expired"
        }
        extra.putString("reason", reason)
        return extra
    }

    fun forToken(): IAnalyticsExtender<ConfigTokenResponse?> {
        return IAnalyticsExtender { trackingData: ExternalTrackingData, source: ConfigTokenResponse? ->
            val extra = Bundle()
            // With a null response no details are written, but the empty Bundle is still passed to
            // addExtras below.
            if (source != null) {
                val details = gson.toJson(
                    mapOf<String, Any>(
                        "create_time" to source.creationTime,
                        "expire_time" to source.expireTime
                    )
                )
                extra.putString("details", details)
            }
            trackingData.addExtras(extra)
        }
    }

    fun forCheck(destParams: Map<String, Any>): IAnalyticsExtender<ConfigDataResponse?> {
        return IAnalyticsExtender { trackingData: ExternalTrackingData, source: ConfigDataResponse? ->
            val apiResponseExtra = Bundle()
            apiResponseExtra.putString("source", "/config/check")
            // Maps each section name to its error, version and ids; if source or its configs is
            // null, the whole value is null.
            val apiContentData = source?.configs?.mapValues { (_, sectionMeta) ->
                mapOf<String, Any?>(
                    "error" to sectionMeta.error,
                    "version" to sectionMeta.version,
                    "ids" to sectionMeta.ids
                )
            }
            val apiContent = gson.toJson(
                mapOf<String, Any?>(
                    "response" to mapOf<String, Any?>(
                        "configs" to apiContentData,
                        "ttl" to source?.ttl,
                        "revision" to source?.revision
                    )
                )
            )
            apiResponseExtra.putString("api_content", apiContent)

            val apiRequestExtra = Bundle()
            apiRequestExtra.putString("source", "/config/check")
            // The caller's request parameters are serialized as given, so their JSON shape follows
            // the map passed in.
            apiRequestExtra.putString("api_content", gson.toJson(destParams))

            val events = mapOf(
                "api_response" to apiResponseExtra,
                "api_request" to apiRequestExtra
            )

            trackingData.setEvents(events)
        }
    }

    fun forGet(
        meta: ConfigSectionMeta?,
        section: String,
        version: String
    ): IAnalyticsExtender<CallbackData?> {
        return IAnalyticsExtender { trackingData: ExternalTrackingData, source: CallbackData? ->
            val extra = Bundle()
            val apiRequestExtra = Bundle()
            apiRequestExtra.putString("source", "/config/get")
            apiRequestExtra.putString(
                "api_content",
                gson.toJson(
                    mapOf<String, Any?>(
                        "configs" to mapOf<String, Any?>(
                            section to mapOf<String, Any?>(
                                "version" to version,
                                "ids" to meta?.ids
                            )
                        )
                    )
                )
            )

            // This response event carries only its source, with nothing taken from the callback
            // data.
            val apiResponseExtra = Bundle()
            apiResponseExtra.putString("source", "/config/get")

            val events = mapOf(
                "api_request" to apiRequestExtra,
                "api_response" to apiResponseExtra
            )

            trackingData.setEvents(events)
            trackingData.addExtras(extra)
        }
    }
}
