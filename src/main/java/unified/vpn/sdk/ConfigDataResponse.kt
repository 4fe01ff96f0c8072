/*
 * Holds a config check result: named sections, a ttl and a revision.
 */
package unified.vpn.sdk

class ConfigDataResponse(val configs: Map<String, ConfigSectionMeta>, val ttl: Long, val revision: Long)
