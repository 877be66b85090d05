package gg.ralveto.api

import org.bukkit.entity.Player

/** Display + player preferences (scoreboard / bossbar / nametag / staff rank display). */
interface HillsDisplay {
    /**
     * The resolver receives a live Player, which is not the OfflinePlayer form HillsPlaceholders
     * hands its providers.
     */
    fun registerPlaceholder(name: String, resolver: (Player) -> String)
    fun announceBossbar(text: String, seconds: Int)
    /**
     * Returns a Boolean, unlike setScoreboard, which takes the state outright.
     */
    fun toggleScoreboard(player: Player): Boolean
    fun setScoreboard(player: Player, show: Boolean)
    /** Toggles the player's bossbar preference. */
    fun toggleBossbar(player: Player): Boolean
    /** Toggles the staff rank-prefix nametag display preference. */
    fun toggleNametag(player: Player): Boolean
    /**
     * Accepts a raw group name as a String with no typed check in this interface.
     */
    fun overrideGroup(player: Player, group: String)
    fun reload()
}
