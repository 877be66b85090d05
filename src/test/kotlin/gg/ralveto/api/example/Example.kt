/*
 * Runs a demo that registers a builder-made placeholder expansion, a subclassed expansion and a
 * relation provider. It then resolves one text line for Alice, for Bob and for no player, builds a
 * colored component, asks for a relation and lists namespaces. Player data sits in two maps keyed
 * by unique ID, which the providers read.
 */
package gg.ralveto.api.example

import gg.ralveto.api.HillsCore
import gg.ralveto.api.placeholder.HillsPlaceholders
import gg.ralveto.api.placeholder.PlaceholderExpansion
import gg.ralveto.api.placeholder.withPlaceholders
import gg.ralveto.api.placeholder.withPlaceholdersAsComponent
import gg.ralveto.api.relation.HillsRelations
import gg.ralveto.api.relation.RelationProvider
import java.util.UUID
import net.kyori.adventure.text.TextComponent
import org.bukkit.OfflinePlayer
import org.bukkit.entity.Player

/** An online player on the stand-in server. */
class ExamplePlayer(val name: String, override val uniqueId: UUID = UUID.randomUUID()) : Player

/** A plug-in's own expansion, registered through the supported base class. */
object ServerExpansion : PlaceholderExpansion() {
    override val identifier = "server"
    override val keys = listOf("motd")
    override fun onRequest(player: OfflinePlayer?, params: String) =
        if (params == "motd") "Welcome to the hills" else null
}

/** Plays a plug-in using the API on a server, then prints what came back. */
fun main() {
    val alice = ExamplePlayer("Alice")
    val bob = ExamplePlayer("Bob")
    val levels = mapOf(alice.uniqueId to 12, bob.uniqueId to 3)
    val clans = mapOf(alice.uniqueId to "red", bob.uniqueId to "red")

    // name answers only for online players and level for offline ones too. greet_ passes on
    // whatever follows the prefix, so %demo_greet_Everyone% for Alice gives "Hi Everyone from
    // Alice".
    HillsPlaceholders.expansion("demo") {
        author = "example"; version = "1.0.0"
        placeholder("name") { (it as ExamplePlayer).name }
        offline("level") { levels[it.uniqueId]?.toString() }
        dynamic("greet_") { player, who -> "Hi $who from ${(player as ExamplePlayer).name}" }
    }
    ServerExpansion.register()
    HillsRelations.register("clans", object : RelationProvider {
        override fun relationOf(viewer: UUID, target: UUID) =
            if (clans[viewer] != null && clans[viewer] == clans[target]) "ally" else null
    })

    // %demo_unknown% matches no key and is printed as written.
    val line = "%server_motd%, %demo_name% (level %demo_level%): %demo_greet_Everyone% %demo_unknown%"
    for (player in listOf(alice, bob, null)) println(line.withPlaceholders(player))
    val component = "<green>%demo_name% is level %demo_level%".withPlaceholdersAsComponent(alice)
    println("component: \"${(component as TextComponent).content()}\" in ${component.color()}")
    println("relation of Bob to Alice: " + HillsRelations.relationOf(alice.uniqueId, bob.uniqueId))
    println("namespaces: " + HillsPlaceholders.identifiers())

    val core = HillsCore.get()
    // Nothing in main registers a HillsCore service, so get() returns null here and the first
    // message is printed.
    println(if (core == null) "hills-core is not enabled on this server" else "hills-core level: " + core.levelOf(alice.uniqueId))
}
