package gg.ralveto.api.placeholder

import org.bukkit.OfflinePlayer

/**
 * One namespace of placeholders.
 *
 * Same contract as PlaceholderAPI's `PlaceholderExpansion.onRequest`: the parameter is the entire token
 * body with the namespace stripped, so `%hills_data_cooldown_warp_island%` arrives as `data_cooldown_warp_island`
 * and the split point is the implementation's business. Return null when the parameter is not yours and
 * hills-core leaves the whole token literal, so an answered token is never ambiguous with an unanswered one.
 */
fun interface PlaceholderProvider {
    /**
     * Can be called off the main thread, and player may be null, so implementations must handle
     * both.
     */
    fun onRequest(player: OfflinePlayer?, params: String): String?
}
