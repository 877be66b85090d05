/*
 * Declares broadcasts picked by integer index: send, preview, count, reload.
 */
package gg.ralveto.api

import net.kyori.adventure.text.Component

interface HillsBroadcasts {
    fun send(index: Int): Boolean
    fun preview(index: Int): Component?
    fun reload()
    fun count(): Int
}
