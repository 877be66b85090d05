/*
 * Declares chat formatting from a player and message to a component, with optional name
 * highlighting.
 */
package gg.ralveto.api

import net.kyori.adventure.text.Component
import org.bukkit.entity.Player

interface HillsChat {
    fun format(player: Player, message: String): Component
    fun format(player: Player, message: String, highlightName: String?, highlightColor: String?): Component
    fun reload()
}
