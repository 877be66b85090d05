package gg.ralveto.api.placeholder

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.bukkit.OfflinePlayer
import org.bukkit.entity.Player

/**
 * Collects the keys a single plugin owns, then [build] turns them into one
 * [PlaceholderProvider]. Literal keys are matched after lowercasing, so
 * `hills_ranks` and `HILLS_RANKS` are the same key.
 */
class PlaceholderScope(val identifier: String) {

    /**
     * Keys are stored lowercased by put, and a later registration of the same key replaces the
     * earlier resolver.
     */
    private val exact = HashMap<String, (OfflinePlayer?) -> String?>()
    /**
     * Kept in registration order; build sorts a copy by prefix length, so order here does not
     * decide matching.
     */
    private val dynamic = ArrayList<Pair<String, (OfflinePlayer?, String) -> String?>>()
    private var fallback: ((OfflinePlayer?, String) -> String?)? = null

    var author: String = "unknown"
    var version: String = "1.0"

    /** A key that only means anything for someone online. */
    fun placeholder(vararg keys: String, resolver: (Player) -> String?) =
        put(keys) { (it as? Player)?.let(resolver) }

    /**
     * A key that answers for anyone the server knows about, even after the
     * player has logged out.
     */
    fun offline(vararg keys: String, resolver: (OfflinePlayer) -> String?) =
        put(keys) { it?.let(resolver) }

    /** A key with no player at all. */
    fun global(vararg keys: String, resolver: () -> String?) =
        put(keys) { resolver() }

    /**
     * Cache the value per online player.
     *
     * [ttlMillis] is how stale the value is allowed to get.
     */
    fun cached(vararg keys: String, ttlMillis: Long = 1_000, resolver: (Player) -> String?) {
        // One cache per cached() call, keyed by player UUID, so keys registered together share one
        // entry per player.
        val cache = ConcurrentHashMap<UUID, CacheEntry>()
        put(keys) { offline ->
            val player = offline as? Player ?: return@put null
            val now = System.currentTimeMillis()
            val hit = cache[player.uniqueId]
            // Entries exactly ttlMillis old count as stale here; with the default 1000, a value
            // read at 0 is reused up to 999.
            if (hit != null && now - hit.at < ttlMillis) return@put hit.value

            // Sweep the cache once it has grown, so it cannot accumulate the
            // value of every player who has ever read this key.
            if (cache.size > CACHE_PURGE_AT) {
                // Only runs on a miss with more than CACHE_PURGE_AT entries, and removes only entries
                // older than ttlMillis, so the map can stay above CACHE_PURGE_AT while all are fresh.
                cache.entries.removeIf { now - it.value.at > ttlMillis }
            }

            val value = resolver(player)
            // A null result is cached too, so a resolver that returns null is not re-run until the
            // entry expires.
            cache[player.uniqueId] = CacheEntry(now, value)
            value
        }
    }

    private class CacheEntry(val at: Long, val value: String?)

    /**
     * `party_leader_<name>` - the matched prefix is the literal this
     * registers, the rest arrives as the argument.
     */
    fun dynamic(prefix: String, resolver: (Player, String) -> String?) {
        dynamicOffline(prefix) { offline, arg -> (offline as? Player)?.let { resolver(it, arg) } }
    }

    /** A dynamic key that does not need the player online. */
    fun dynamicOffline(prefix: String, resolver: (OfflinePlayer?, String) -> String?) {
        // Only the prefix is lowercased; the argument handed to the resolver keeps the caller's
        // original case.
        dynamic += prefix.lowercase() to resolver
    }

    /** Anything still unmatched once the owner's own keys miss. */
    fun fallback(resolver: (OfflinePlayer?, String) -> String?) {
        fallback = resolver
    }

    private fun put(keys: Array<out String>, resolver: (OfflinePlayer?) -> String?) {
        require(keys.isNotEmpty()) { "A placeholder needs at least one key" }
        for (key in keys) exact[key.lowercase()] = resolver
    }

    internal fun build(): PlaceholderProvider {
        // Frozen copies: editing the scope after registering it must not
        // change keys that are already live.
        val literal = HashMap(exact)
        // Longest prefix first, so `party_invite_active_` is offered a key
        // before the shorter `party_` can swallow it.
        val patterns = dynamic.sortedByDescending { it.first.length }
        val leftover = fallback

        // Lookup order is literal key, then longest matching prefix, then fallback; the first of
        // these that matches wins even if it returns null.
        return PlaceholderProvider { offline, params ->
            val key = params.lowercase()

            literal[key]?.let { return@PlaceholderProvider it(offline) }

            for ((prefix, resolver) in patterns) {
                if (key.startsWith(prefix)) {
                    // Slices params, not key, so `Party_Leader_Bob` with prefix `party_leader_`
                    // passes `Bob`.
                    return@PlaceholderProvider resolver(offline, params.substring(prefix.length))
                }
            }

            // Receives the full params in original case; with no fallback set the result is null.
            leftover?.invoke(offline, params)
        }
    }

    /** The keys registered, lowercase. */
    internal fun keys(): List<String> = exact.keys.sorted()
    internal fun prefixes(): List<String> = dynamic.map { it.first }.sorted()

    private companion object {
        const val CACHE_PURGE_AT = 256
    }
}
