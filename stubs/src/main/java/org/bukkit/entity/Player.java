// Stand-in for Paper's Player.
package org.bukkit.entity;

import lombok.*;

import net.kyori.adventure.text.*;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

@Getter
@RequiredArgsConstructor
public class Player implements CommandSender {

    private final PlayerInventory inventory = new PlayerInventory();
    private final String name;
    private final Server world;
    private final Location location = new Location();
    @Setter
    private boolean op;

    // The default for an undeclared permission.
    public boolean hasPermission(String permission) {
        // Ignores declared permissions and their defaults, unlike Paper.
        return op;
    }

    @Override
    public void sendMessage(Component message) {
        System.out.println("[" + name + "] " + ((TextComponent) message).content());
    }
}
