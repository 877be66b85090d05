/*
 * Checks that HillsRelations asks its providers in registration order and returns the first
 * non-null answer, skipping providers that throw or return null. It also checks that unregistering
 * a provider passes the answer on to the next one.
 */
package gg.ralveto.api.relation

import java.util.UUID
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class HillsRelationsTest {
    private fun provider(answer: () -> String?) = object : RelationProvider {
        override fun relationOf(viewer: UUID, target: UUID) = answer()
    }

    @Test
    fun `providers are asked in order and the first non-null answer wins`() {
        val viewer = UUID.randomUUID()
        val target = UUID.randomUUID()
        // Assumes nothing earlier in this JVM left a provider in the shared registry.
        assertFalse(HillsRelations.hasProviders())
        assertNull(HillsRelations.relationOf(viewer, target))

        HillsRelations.register("broken", provider { error("down") })
        HillsRelations.register("silent", provider { null })
        HillsRelations.register("clan", provider { "ally" })
        HillsRelations.register("party", provider { "party" })
        assertTrue(HillsRelations.hasProviders())
        assertEquals("ally", HillsRelations.relationOf(viewer, target))

        HillsRelations.unregister("clan")
        assertEquals("party", HillsRelations.relationOf(viewer, target))

        // Removing the rest leaves the registry empty for later tests.
        listOf("broken", "silent", "party").forEach(HillsRelations::unregister)
        assertFalse(HillsRelations.hasProviders())
    }
}
