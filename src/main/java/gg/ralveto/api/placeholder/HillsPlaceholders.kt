package gg.ralveto.api.placeholder

import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import org.bukkit.OfflinePlayer

/**
 * The central resolver behind every `%token%` placeholder. Each namespace is registered here as a
 * [PlaceholderProvider].
 *
 * Register a namespace with the DSL:
 *
 * ```
 * HillsPlaceholders.expansion("aetherx") {
 *     author = "youruser"; version = "1.0.0"
 *     placeholder("level") { it.aetherLevel }
 *     dynamic("data_") { player, key -> store[player.uniqueId]?.get(key) }
 * }
 * ```
 *
 * Or implement [PlaceholderProvider] and [register] it by hand, or extend [PlaceholderExpansion]
 * and call [PlaceholderExpansion.register].
 *
 * Thread safety: [PlaceholderProvider.onRequest] runs on whatever thread resolved the text. Hand
 * hills-core plain values, or plain values snapshotted at registration, rather than a Bukkit API
 * that must run sync.
 */
object HillsPlaceholders {

    /** Open a namespace in the DSL. Returns false if the identifier was already taken. */
    fun expansion(identifier: String, block: PlaceholderScope.() -> Unit): Boolean {
        // The block runs before any registration, so an identifier already taken still executes
        // the whole DSL block before false comes back.
        val scope = PlaceholderScope(identifier)
        scope.block()
        return put(
            Registration(
                identifier.lowercase(), scope.author, scope.version,
                scope.keys(), scope.prefixes(), scope.build(),
            )
        )
    }

    /** Register a provider by hand. Returns false if the identifier was already taken. */
    fun register(identifier: String, provider: PlaceholderProvider): Boolean =
        put(Registration(identifier.lowercase(), "unknown", "1.0", emptyList(), emptyList(), provider))

    /** Register a provider that has supplied its metadata itself. */
    fun register(expansion: PlaceholderExpansion): Boolean =
        put(
            Registration(
                expansion.identifier.lowercase(), expansion.author, expansion.version,
                expansion.keys.sorted(), expansion.prefixes.sorted(), expansion,
            )
        )

    /**
     * A registration plus its metadata. [keys] and [prefixes] are the explicit tokens under the
     * namespace.
     */
    class Registration(
        val identifier: String,
        val author: String,
        val version: String,
        val keys: List<String>,
        val prefixes: List<String>,
        internal val provider: PlaceholderProvider,
    )

    /**
     * Keys are always lowercased before use, so "Hills" and "hills" are one namespace.
     */
    private val providers = ConcurrentHashMap<String, Registration>()

    /**
     * putIfAbsent makes a duplicate identifier fail without replacing the first owner, even under
     * concurrent registration.
     */
    private fun put(registration: Registration): Boolean =
        providers.putIfAbsent(registration.identifier, registration) == null

    /**
     * Any caller holding the identifier can remove a namespace; nothing ties removal to the code
     * that registered it.
     */
    fun unregister(identifier: String): Boolean = providers.remove(identifier.lowercase()) != null

    fun isRegistered(identifier: String): Boolean = providers.containsKey(identifier.lowercase())

    /**
     * The registered namespaces, sorted so the listing reads the same on every call.
     */
    fun identifiers(): Set<String> = providers.keys.toSortedSet()

    /**
     * The stored metadata for one namespace, or null when none is registered.
     */
    fun registration(identifier: String): Registration? = providers[identifier.lowercase()]

    /**
     * True once any namespace is registered; resolve() uses the same emptiness check to return
     * early.
     */
    val available: Boolean get() = providers.isNotEmpty()

    /**
     * Expand every `%token%` in [text] against [player].
     *
     * A token that nothing can answer is left verbatim, so partial parsing stays harmless. The common
     * case, text with no token at all, allocates nothing beyond one scan.
     */
    fun resolve(player: OfflinePlayer?, text: String): String {
        // Empty text, text without '%' and an empty registry all return the input itself without
        // running the regex.
        if (text.isEmpty() || text.indexOf('%') < 0 || providers.isEmpty()) return text
        return TOKEN.replace(text) { match -> resolveOne(player, match.groupValues[1]) ?: match.value }
    }

    /** Resolve a multi-line value (GUI lore, a joined hologram) line by line. */
    fun resolve(player: OfflinePlayer?, lines: List<String>): List<String> =
        lines.map { resolve(player, it) }

    /** Resolve the body of one token, the text between the percent signs. */
    fun resolveOne(player: OfflinePlayer?, token: String): String? {
        // The first underscore splits the identifier from the parameter: `hills_level` is namespace
        // `hills`, key `level`. A bare `%identifier%` hands the provider the empty parameter.
        val split = token.indexOf('_')
        // Only the namespace is lowercased for lookup; params pass through with their case intact,
        // e.g. "Hills_Level" looks up "hills" with params "Level".
        val identifier = if (split == -1) token else token.substring(0, split)
        val params = if (split == -1) "" else token.substring(split + 1)
        val registration = providers[identifier.lowercase()] ?: return null
        // Null means the provider does not know that key, so a token answered by no one stays literal
        // instead of vanishing. Swallow what the expansion throws, too, so one broken entry cannot
        // break a message.
        return try {
            // Any Throwable, Errors included, is turned into null, which leaves the token literal.
            registration.provider.onRequest(player, params)
        } catch (_: Throwable) {
            null
        }
    }

    // Aliases of resolve().
    fun setPlaceholders(player: OfflinePlayer?, text: String): String = resolve(player, text)
    /**
     * setPlaceholders matches the PlaceholderAPI name, so calls ported from PlaceholderAPI keep
     * compiling.
     */
    fun setPlaceholders(player: OfflinePlayer?, lines: List<String>): List<String> = resolve(player, lines)

    /**
     * Tokens need at least one character with no '%' or whitespace, so "100% off 50%" matches
     * nothing and "%%" is left alone.
     */
    private val TOKEN = Regex("%([^%\\s]+)%")
}
