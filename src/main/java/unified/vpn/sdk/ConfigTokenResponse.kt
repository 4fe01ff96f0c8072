/*
 * Holds a token's creation and expiry times as plain long values.
 */
package unified.vpn.sdk

class ConfigTokenResponse(val creationTime: Long, val expireTime: Long)
