@file:JvmName("Placeholders")

package gg.ralveto.api.placeholder

import net.kyori.adventure.text.Component
import net.kyori.adventure.text.minimessage.MiniMessage
import org.bukkit.OfflinePlayer

/** Resolve Hills placeholders in a string for [player]. */
fun String.withPlaceholders(player: OfflinePlayer?): String =
    HillsPlaceholders.resolve(player, this)

/** Resolve placeholders in every line of this list. */
fun List<String>.withPlaceholders(player: OfflinePlayer?): List<String> =
    HillsPlaceholders.resolve(player, this)

/** Resolve placeholders, then parse the result as MiniMessage. */
fun String.withPlaceholdersAsComponent(player: OfflinePlayer?): Component =
    MiniMessage.miniMessage().deserialize(withPlaceholders(player))

/** Whether this string still contains a `%token%`. */
fun String.hasUnresolvedPlaceholders(): Boolean = UNRESOLVED.containsMatchIn(this)

/**
 * A token needs at least one character with no `%` or whitespace, so `%%` and `% x%` do not count.
 */
private val UNRESOLVED = Regex("%([^%\\s]+)%")
