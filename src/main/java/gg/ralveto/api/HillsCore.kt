package gg.ralveto.api

import java.util.UUID
import org.bukkit.Bukkit
import org.bukkit.entity.Player

/**
 * The supported entry point to hills-core.
 *
 * Retrieve the service through the Bukkit services manager:
 * ```
 * val core = HillsCore.get() ?: return
 * val level = core.levelOf(player.uniqueId)
 * ```
 *
 * Per-player domains are reached through the grouped accessors below.
 */
interface HillsCore {
    /**
     * Reached only through the instance from get(), which is null when hills-core is not enabled,
     * so callers must handle that case first.
     */
    fun openSettings(player: Player)

    /** Load level data for the player. */
    fun loadLevel(uuid: UUID)

    /** Drop the player's level data. */
    fun unloadLevel(uuid: UUID)

    /** The player's level. */
    fun levelOf(uuid: UUID): Int

    /**
     * Each accessor below returns one domain interface; levels() covers the same data as
     * loadLevel, unloadLevel and levelOf plus XP handling.
     */
    fun levels(): HillsLevels
    fun net(): HillsNet
    fun display(): HillsDisplay
    fun holograms(): HillsHolograms
    fun koth(): HillsKoth
    fun playtime(): HillsPlaytime
    fun punishments(): HillsPunishments
    fun broadcasts(): HillsBroadcasts
    fun chat(): HillsChat

    /**
     * get() asks the services manager on every call, so available costs one lookup and a following
     * get() a second.
     */
    companion object {
        /**
         * The active service, or `null` when hills-core isn't enabled on this server.
         * Prefer this over [available] + the bang form so there is one call, not two.
         */
        @JvmStatic
        fun get(): HillsCore? =
            Bukkit.getServicesManager().load(HillsCore::class.java)

        /** True when hills-core is installed and enabled on this server. */
        @JvmStatic
        val available: Boolean get() = get() != null
    }
}
