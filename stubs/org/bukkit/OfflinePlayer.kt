// Stand-in for the Bukkit server API, which no registry here serves; the real server provides it.
package org.bukkit

import java.util.UUID

/** A player the server knows, online or not. */
interface OfflinePlayer {
    /**
     * Bukkit's OfflinePlayer also has name, online state and more.
     */
    val uniqueId: UUID
}
