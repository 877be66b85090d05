// Stand-in for the Bukkit server API, which no registry here serves; the real server provides it.
package org.bukkit.entity

import org.bukkit.OfflinePlayer

/** A player who is online. */
interface Player : OfflinePlayer
