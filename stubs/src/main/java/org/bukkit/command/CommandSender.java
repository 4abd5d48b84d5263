// Stand-in for Paper's CommandSender.
package org.bukkit.command;

import net.kyori.adventure.text.Component;

public interface CommandSender {

    void sendMessage(Component message);
}
