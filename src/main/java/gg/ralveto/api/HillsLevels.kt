/*
 * Declares per-player level and XP state read by UUID and changed through a Player, with explicit
 * load and unload by UUID.
 */
package gg.ralveto.api

import java.util.UUID
import org.bukkit.entity.Player

interface HillsLevels {
    fun getLevel(uuid: UUID): Int
    fun getXp(uuid: UUID): Float
    fun xpNeededForLevel(level: Int): Float
    fun awardXp(player: Player, amount: Float)
    fun awardXpSilent(player: Player, amount: Float)
    /**
     * Omitting xp passes 0.
     */
    fun setLevel(player: Player, level: Int, xp: Float = 0f)
    fun addLevels(player: Player, levels: Int)
    fun clearLevel(player: Player)
    fun load(uuid: UUID)
    fun unload(uuid: UUID)
}
