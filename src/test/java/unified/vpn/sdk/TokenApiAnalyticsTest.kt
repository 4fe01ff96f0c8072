/*
 * Robolectric tests that fix the output of TokenApiAnalytics: the bundle returned by
 * forTokenRequest, plus the extras and the api_request and api_response events the extenders
 * write. JSON is compared as exact strings, so key order and omitted null fields are part of each
 * expectation.
 */
package unified.vpn.sdk

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TokenApiAnalyticsTest {

    /**
     * JUnit builds a new instance for each test, so every test starts with empty extras and
     * events.
     */
    private val data = ExternalTrackingData()

    /**
     * getValue throws when the event is missing, so each lookup also checks that the event was
     * written.
     */
    private fun event(name: String, key: String) = data.events.getValue(name).getString(key)

    @Test
    fun forTokenRequestKeepsEntriesAndGivesReason() {
        val bundle = Bundle()
        bundle.putString("k", "v")
        val extra = TokenApiAnalytics.forTokenRequest(bundle, ConfigTokenResponse(10, 20))
        assertEquals("v", extra.getString("k"))
        assertEquals("expired", extra.getString("reason"))
        // The input bundle must stay unchanged, because the next call reuses it.
        assertEquals(setOf("k"), bundle.keySet())
        assertEquals("absent", TokenApiAnalytics.forTokenRequest(bundle, null).getString("reason"))
    }

    @Test
    fun forTokenAddsDetailsOnlyForAToken() {
        TokenApiAnalytics.forToken().extend(data, null)
        assertTrue(data.extras.isEmpty)
        TokenApiAnalytics.forToken().extend(data, ConfigTokenResponse(10, 20))
        assertEquals("""{"create_time":10,"expire_time":20}""", data.extras.getString("details"))
    }

    @Test
    fun forCheckSetsRequestAndResponseEvents() {
        val meta = ConfigSectionMeta("e", "1", listOf("x"))
        TokenApiAnalytics.forCheck(mapOf("a" to 1)).extend(data, ConfigDataResponse(mapOf("s" to meta), 60, 3))
        assertEquals("/config/check", event("api_response", "source"))
        // Each section is written as error, version and ids, followed by ttl and revision, all
        // wrapped in a response object.
        assertEquals(
            """{"response":{"configs":{"s":{"error":"e","version":"1","ids":["x"]}},"ttl":60,"revision":3}}""",
            event("api_response", "api_content")
        )
        assertEquals("/config/check", event("api_request", "source"))
        assertEquals("""{"a":1}""", event("api_request", "api_content"))
        // A null response still yields an empty response wrapper.
        TokenApiAnalytics.forCheck(mapOf()).extend(data, null)
        assertEquals("""{"response":{}}""", event("api_response", "api_content"))
    }

    @Test
    fun forGetSetsSectionRequest() {
        TokenApiAnalytics.forGet(ConfigSectionMeta(null, "1", listOf("x")), "s", "2").extend(data, CallbackData())
        assertEquals("/config/get", event("api_request", "source"))
        // The version in the request is the passed "2", not the meta's "1"; the ids come from the
        // meta, and its null error is left out.
        assertEquals("""{"configs":{"s":{"version":"2","ids":["x"]}}}""", event("api_request", "api_content"))
        assertEquals("/config/get", event("api_response", "source"))
        // With no meta, the ids key is dropped.
        TokenApiAnalytics.forGet(null, "s", "2").extend(data, null)
        assertEquals("""{"configs":{"s":{"version":"2"}}}""", event("api_request", "api_content"))
    }
}
