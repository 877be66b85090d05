/*
 * Declares sending component broadcasts and staff alerts, locating a named target for a requester,
 * and party or friend requests.
 */
package gg.ralveto.api

import net.kyori.adventure.text.Component
import org.bukkit.entity.Player

/**
 * Cross-server plumbing.
 */
interface HillsNet {
    fun broadcast(line: Component): Boolean
    fun staffAlert(line: Component): Boolean
    fun locate(requester: Player, target: String)
    fun sendPartyInvite(sender: Player, targetName: String): Boolean
    fun sendFriendRequest(sender: Player, targetName: String): Boolean
}
