/*
 * Declares runtime hologram control keyed by name; create, move and delete each return a Boolean.
 */
package gg.ralveto.api

import org.bukkit.Location

/** Hologram management at runtime. */
interface HillsHolograms {
    fun create(name: String, location: Location): Boolean
    fun delete(name: String): Boolean
    fun move(name: String, location: Location): Boolean
    fun names(): Set<String>
}
