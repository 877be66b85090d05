package gg.ralveto.api.relation

import java.util.UUID

/** Supplies the relation label of a target as seen by a viewer, or null if it has none. */
interface RelationProvider {
    /**
     * Called under the registry lock; any exception thrown here is swallowed and counts as null.
     */
    fun relationOf(viewer: UUID, target: UUID): String?
}
