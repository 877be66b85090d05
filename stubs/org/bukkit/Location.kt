// Stand-in for the Bukkit server API, which no registry here serves; the real server provides it.
package org.bukkit

/** A place in a world; this library only passes it on. */
class Location
