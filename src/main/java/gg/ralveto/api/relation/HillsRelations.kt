/*
 * Keeps relation providers by id and asks each in turn for a viewer's label of a target; every
 * method locks the same object.
 */
package gg.ralveto.api.relation

import java.util.UUID

/** Registry of relation providers by id; the first provider giving a non-null relation wins. */
object HillsRelations {
    /**
     * Insertion order sets query order; registering an existing id replaces the provider but keeps
     * its place.
     */
    private val providers = linkedMapOf<String, RelationProvider>()

    @JvmStatic
    @Synchronized
    fun register(id: String, provider: RelationProvider) {
        providers[id] = provider
    }

    @JvmStatic
    @Synchronized
    fun unregister(id: String) {
        providers.remove(id)
    }

    @JvmStatic
    @Synchronized
    fun hasProviders(): Boolean = providers.isNotEmpty()

    @JvmStatic
    @Synchronized
    fun relationOf(viewer: UUID, target: UUID): String? {
        if (providers.isEmpty()) return null
        for (provider in providers.values) {
            // A provider that throws counts as null, so the next one is asked.
            val relation = runCatching { provider.relationOf(viewer, target) }.getOrNull()
            if (relation != null) return relation
        }
        return null
    }
}
