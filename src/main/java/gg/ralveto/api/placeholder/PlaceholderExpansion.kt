package gg.ralveto.api.placeholder

/**
 * Supported optional base for PlaceholderAPI-style expansions resolved by hills-core.
 */
abstract class PlaceholderExpansion : PlaceholderProvider {

    /** The namespace: the `s` in `%s_key%`. Unique across all expansions. Required. */
    abstract val identifier: String

    /** Who to blame when it breaks. */
    open val author: String get() = "unknown"

    /** Free-form. Not parsed. */
    open val version: String get() = "1.0"

    /**
     * The keys worth advertising. Optional, and authoritative for nothing: [onRequest] decides what
     * resolves.
     */
    open val keys: List<String> get() = emptyList()

    /** Dynamic prefixes worth advertising, like `data_` or `cooldown_`. */
    open val prefixes: List<String> get() = emptyList()

    /**
     * Goes through the metadata overload, so keys and prefixes are stored sorted; returns false if
     * the identifier is taken.
     */
    fun register(): Boolean = HillsPlaceholders.register(this)

    /**
     * Removes whatever holds this identifier, even a registration made by another provider.
     */
    fun unregister(): Boolean = HillsPlaceholders.unregister(identifier)
}
