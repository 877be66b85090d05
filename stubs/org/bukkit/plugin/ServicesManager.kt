// Stand-in for the Bukkit server API, which no registry here serves; the real server provides it.
package org.bukkit.plugin

import java.util.concurrent.ConcurrentHashMap

/** Holds one provider per service class, as the server does for its plug-ins. */
class ServicesManager {
    private val providers = ConcurrentHashMap<Class<*>, Any>()

    /** Register [provider] as the service for [service], replacing any earlier one. */
    fun <T : Any> register(service: Class<T>, provider: T) {
        // Replaces the earlier provider; Bukkit keeps all and loads by priority.
        providers[service] = provider
    }

    /** The provider registered for [service], or null when there is none. */
    fun <T : Any> load(service: Class<T>): T? = providers[service]?.let(service::cast)
}
