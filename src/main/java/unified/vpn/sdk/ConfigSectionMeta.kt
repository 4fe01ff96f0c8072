/*
 * Describes one config section: an optional error, a version and its ids.
 */
package unified.vpn.sdk

class ConfigSectionMeta(val error: String?, val version: String, val ids: List<String>)
