// Stand-in for Paper's Location.
package org.bukkit;

public record Location() {
}
