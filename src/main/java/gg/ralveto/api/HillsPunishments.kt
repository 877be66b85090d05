package gg.ralveto.api

import java.util.UUID
import org.bukkit.entity.Player

interface HillsPunishments {
    /**
     * Either argument may be null, so a check can run on the UUID alone, the IP alone, or both.
     */
    fun isBanned(uuid: UUID?, ip: String?): Boolean
    fun isMuted(uuid: UUID?, ip: String?): Boolean
    fun showOutstandingWarns(player: Player)
    /** Refresh the punishment state held for the given player or IP. */
    fun refresh(uuid: UUID?, ip: String?)
}
