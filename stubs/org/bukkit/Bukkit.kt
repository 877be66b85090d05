// Stand-in for the Bukkit server API, which no registry here serves; the real server provides it.
package org.bukkit

import org.bukkit.plugin.ServicesManager

/** The server's static entry point: here only its one services manager. */
object Bukkit {
    private val servicesManager = ServicesManager()

    /**
     * Fixed instance; Bukkit asks its running server.
     */
    fun getServicesManager(): ServicesManager = servicesManager
}
