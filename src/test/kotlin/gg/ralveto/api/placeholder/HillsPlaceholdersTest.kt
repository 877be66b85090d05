/*
 * Exercises the HillsPlaceholders registry: how tokens of the form %identifier_params% are routed
 * to keys, prefixes and fallbacks, and which players they answer for. It also covers caching,
 * refused duplicate identifiers, listing and removal, and the string, list and component helpers.
 * The registry is shared across tests and never reset, so each test registers under its own
 * identifier.
 */
package gg.ralveto.api.placeholder

import java.util.UUID
import net.kyori.adventure.text.TextComponent
import net.kyori.adventure.text.format.NamedTextColor
import org.bukkit.OfflinePlayer
import org.bukkit.entity.Player
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class HillsPlaceholdersTest {
    /**
     * Online is a Player and Offline only an OfflinePlayer, so tests can pass a player of each
     * kind.
     */
    private class Online(override val uniqueId: UUID = UUID.randomUUID()) : Player
    private class Offline(override val uniqueId: UUID = UUID.randomUUID()) : OfflinePlayer

    private val online = Online()

    @Test
    fun `expansion matches literal key, then longest prefix, then fallback`() {
        HillsPlaceholders.expansion("order") {
            placeholder("party_leader") { "literal" }
            dynamic("party_") { _, arg -> "short:$arg" }
            dynamic("party_leader_") { _, arg -> "long:$arg" }
            fallback { _, params -> "rest:$params" }
        }
        // Identifier and key match regardless of case, while the argument keeps its case.
        // ORDER_Party_Leader_Bob takes the longer prefix party_leader_ with Bob, party_Invite
        // falls to party_ with Invite, and Other reaches the fallback whole.
        assertEquals(
            "literal long:Bob short:Invite rest:Other",
            HillsPlaceholders.resolve(online, "%order_party_leader% %ORDER_Party_Leader_Bob% %order_party_Invite% %Order_Other%"),
        )
    }

    @Test
    fun `online keys stay literal offline while offline keys answer`() {
        val offline = Offline()
        HillsPlaceholders.expansion("who") {
            placeholder("online") { "yes" }
            offline("id") { it.uniqueId.toString() }
        }
        assertEquals("yes", HillsPlaceholders.resolve(online, "%who_online%"))
        // An OfflinePlayer that is not a Player leaves the online key literal but gets the offline
        // key, and with no player both stay literal.
        assertEquals("%who_online% ${offline.uniqueId}", HillsPlaceholders.resolve(offline, "%who_online% %who_id%"))
        assertEquals("%who_online% %who_id%", HillsPlaceholders.resolve(null, "%who_online% %who_id%"))
    }

    @Test
    fun `unanswered and failing tokens stay literal`() {
        HillsPlaceholders.expansion("fail") { global("boom") { error("broken") } }
        val text = "%fail_boom% %fail_missing% %nobody_here%"
        // A throwing provider, an unknown key under a known identifier and an unknown identifier
        // all leave the text unchanged.
        assertEquals(text, HillsPlaceholders.resolve(online, text))
    }

    @Test
    fun `a taken identifier is refused and the first owner keeps answering`() {
        assertTrue(HillsPlaceholders.expansion("Taken") { global("who") { "first" } })
        // Identifiers compare without regard to case, so both later attempts are refused and the
        // first owner still answers.
        assertFalse(HillsPlaceholders.expansion("taken") { global("who") { "second" } })
        assertFalse(HillsPlaceholders.register("TAKEN") { _, _ -> "third" })
        assertEquals("first", HillsPlaceholders.resolve(null, "%taken_who%"))
    }

    @Test
    fun `cached reuses a value within its ttl and recomputes at ttl 0`() {
        var calls = 0
        HillsPlaceholders.expansion("cache") {
            cached("kept", ttlMillis = 60_000) { "${++calls}" }
            cached("fresh", ttlMillis = 0) { "${++calls}" }
        }
        // calls is shared by both keys: kept computes 1 and reuses it, then fresh recomputes on
        // each token, giving 2 and 3.
        assertEquals("1 1", HillsPlaceholders.resolve(online, "%cache_kept% %cache_kept%"))
        assertEquals("2 3", HillsPlaceholders.resolve(online, "%cache_fresh% %cache_fresh%"))
    }

    @Test
    fun `registrations are listed, looked up and removed`() {
        val expansion = object : PlaceholderExpansion() {
            override val identifier = "Listed"
            override val author = "tester"
            override val keys = listOf("b", "a")
            override val prefixes = listOf("z_", "y_")
            override fun onRequest(player: OfflinePlayer?, params: String) = params.uppercase()
        }
        assertTrue(expansion.register())
        assertTrue(HillsPlaceholders.register("byhand") { _, params -> "hand:$params" })
        HillsPlaceholders.expansion("scoped") { dynamic("q_") { _, _ -> null }; global("k", "j") { null } }

        // Lookup ignores case. The stored identifier comes back lower-cased, and keys and prefixes
        // come back sorted whatever their declared order.
        val listed = HillsPlaceholders.registration("LISTED")!!
        assertEquals(listOf("listed", "tester", listOf("a", "b"), listOf("y_", "z_")),
            listOf(listed.identifier, listed.author, listed.keys, listed.prefixes))
        val scoped = HillsPlaceholders.registration("scoped")!!
        assertEquals(listOf(listOf("j", "k"), listOf("q_")), listOf(scoped.keys, scoped.prefixes))
        assertTrue(HillsPlaceholders.identifiers().containsAll(listOf("byhand", "listed", "scoped")))
        assertEquals(HillsPlaceholders.identifiers().sorted(), HillsPlaceholders.identifiers().toList())
        // onRequest upper-cases the params, so x becomes X, and both registrations answer a null
        // player.
        assertEquals("X hand:y", HillsPlaceholders.resolve(null, "%listed_x% %byhand_y%"))

        assertTrue(expansion.unregister())
        assertFalse(HillsPlaceholders.isRegistered("listed"))
        assertNull(HillsPlaceholders.registration("listed"))
        assertTrue(HillsPlaceholders.unregister("ByHand"))
        // Removing the same identifier a second time reports false.
        assertFalse(HillsPlaceholders.unregister("byhand"))
        assertEquals("%listed_x% %byhand_y%", HillsPlaceholders.resolve(null, "%listed_x% %byhand_y%"))
    }

    @Test
    fun `lines, plain text and the extensions resolve`() {
        HillsPlaceholders.expansion("ext") { placeholder("name") { "Alice" } }
        val plain = "100% off 50%"
        // Text that resolves nothing comes back as the same String instance, and its stray percent
        // signs are not counted as an unresolved token.
        assertSame(plain, HillsPlaceholders.resolve(online, plain))
        assertEquals(listOf("Alice", "none"), HillsPlaceholders.resolve(online, listOf("%ext_name%", "none")))
        assertEquals(listOf("Alice"), listOf("%ext_name%").withPlaceholders(online))
        assertEquals("Hi Alice", "Hi %ext_name%".withPlaceholders(online))
        assertFalse("Hi %ext_name%".withPlaceholders(online).hasUnresolvedPlaceholders())
        // With no player the online-only key stays in the text, so the result still has an
        // unresolved token.
        assertTrue("%ext_name%".withPlaceholders(null).hasUnresolvedPlaceholders())
        assertFalse(plain.hasUnresolvedPlaceholders())

        // The red tag becomes the component's color, and only the resolved name remains as its
        // content.
        val component = "<red>%ext_name%".withPlaceholdersAsComponent(online) as TextComponent
        assertEquals("Alice", component.content())
        assertEquals(NamedTextColor.RED, component.color())
    }
}
