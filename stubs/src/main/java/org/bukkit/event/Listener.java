// Stand-in for Paper's Listener.
package org.bukkit.event;

public interface Listener {
}
