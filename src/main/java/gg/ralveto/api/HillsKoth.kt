package gg.ralveto.api

import org.bukkit.entity.Player

/**
 * Reached through HillsCore.koth(); joinError is the only member that reports why an action is
 * refused.
 */
interface HillsKoth {
    fun isActive(): Boolean
    /** True while the player is in the KoTH arena. */
    fun isInArena(player: Player): Boolean
    fun leave(player: Player)
    /**
     * Takes the kit by name as a plain String and reports the outcome as a Boolean.
     */
    fun respawn(player: Player, kitName: String): Boolean
    fun quickStart(): Boolean

    /**
     * The reason a player cannot join, or null when they may join.
     */
    fun joinError(player: Player): String?
}
