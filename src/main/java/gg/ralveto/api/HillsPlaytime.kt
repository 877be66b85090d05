/*
 * Declares total playtime seconds as a Long, by UUID or Player.
 */
package gg.ralveto.api

import java.util.UUID
import org.bukkit.entity.Player

interface HillsPlaytime {
    fun totalSeconds(uuid: UUID): Long
    fun totalSeconds(player: Player): Long
}
