/*
 * Lets admins bind a held item to a slash-command name, so that typing that bare command gives the
 * player a copy of the item. A map from lowercase name to item is filled from the config's
 * commands section at enable. The set and remove subcommands change it, and it is written back
 * after each change and at disable. A command-preprocess listener reads it to intercept matching
 * chat commands before the server handles them.
 */
package com.dallaria.itemcommands;

import java.util.HashMap;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class ItemCommands extends JavaPlugin implements Listener, CommandExecutor {

    /**
     * Keys are lowercased names, and values are never air because both loading and set filter it
     * out.
     */
    private final Map<String, ItemStack> itemCommands = new HashMap<>();

    @Override
    public void onEnable() {
        // Writes the bundled default config only if none exists yet, so the load below has a file
        // to read.
        saveDefaultConfig();
        loadItemCommands();

        getServer().getPluginManager().registerEvents(this, this);

        // getCommand returns null when the command is missing from the plugin description; the
        // plugin then disables itself rather than run without its admin command.
        if (getCommand("itemcommand") != null) {
            getCommand("itemcommand").setExecutor(this);
            getLogger().info("ItemCommands has been enabled!");
            getLogger().info("Loaded " + itemCommands.size() + " item command(s).");
        } else {
            getLogger().severe("Could not register /itemcommand!");
            getServer().getPluginManager().disablePlugin(this);
        }
    }

    @Override
    public void onDisable() {
        saveItemCommands();
        getLogger().info("ItemCommands has been disabled!");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("Only players can use this command."));
            return true;
        }

        if (!player.hasPermission("itemcommands.admin")) {
            player.sendMessage(Component.text("You do not have permission to use this command."));
            return true;
        }

        if (args.length == 0) {
            sendUsage(player);
            return true;
        }

        if (args[0].equalsIgnoreCase("set")) {
            if (args.length != 2) {
                player.sendMessage(Component.text("Usage: /itemcommand set <command>"));
                return true;
            }

            // Names are lowercased here and in the listener, so /Kit and /kit share one entry.
            // Setting a name that already exists overwrites its item.
            String commandName = args[1].toLowerCase();

            if (!isValidCommandName(commandName)) {
                player.sendMessage(Component.text("Invalid command name. Use letters, numbers, underscores, hyphens, or periods."));
                return true;
            }

            if (commandName.equals("itemcommand")) {
                player.sendMessage(Component.text("You cannot use 'itemcommand' as an item command."));
                return true;
            }

            ItemStack item = player.getInventory().getItemInMainHand();

            if (item.getType() == Material.AIR) {
                player.sendMessage(Component.text("You must be holding an item."));
                return true;
            }

            // The clone keeps the saved item apart from the stack still in the player's hand, and
            // saving at once persists it to disk.
            itemCommands.put(commandName, item.clone());
            saveItemCommands();

            player.sendMessage(Component.text("/" + commandName + " command created successfully!"));
            player.sendMessage(Component.text("Restart the server for the command to appear as a normal registered command."));
            return true;
        }

        if (args[0].equalsIgnoreCase("remove")) {
            if (args.length != 2) {
                player.sendMessage(Component.text("Usage: /itemcommand remove <command>"));
                return true;
            }

            String commandName = args[1].toLowerCase();

            if (!itemCommands.containsKey(commandName)) {
                player.sendMessage(Component.text("That item command does not exist."));
                return true;
            }

            itemCommands.remove(commandName);
            saveItemCommands();

            player.sendMessage(Component.text("/" + commandName + " has been removed successfully!"));
            return true;
        }

        sendUsage(player);
        return true;
    }

    private void sendUsage(Player player) {
        player.sendMessage(Component.text("ItemCommands"));
        player.sendMessage(Component.text("/itemcommand set <command> - Create an item command."));
        player.sendMessage(Component.text("/itemcommand remove <command> - Remove an item command."));
    }

    @EventHandler
    public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
        String message = event.getMessage();

        if (!message.startsWith("/")) {
            return;
        }

        // For "/Kit  " this gives "Kit", the split gives one token, and lowercasing gives "kit".
        // For "/kit 2" the split gives two tokens, so the command is left to the server below.
        String commandLine = message.substring(1).trim();

        if (commandLine.isEmpty()) {
            return;
        }

        String[] args = commandLine.split("\\s+");
        String commandName = args[0].toLowerCase();

        if (!itemCommands.containsKey(commandName)) {
            return;
        }

        // Item commands take no arguments; anything else is left to the server
        if (args.length > 1) {
            return;
        }

        // Cancelling stops the server from dispatching the command, so it sends no unknown-command
        // reply.
        event.setCancelled(true);

        Player player = event.getPlayer();
        ItemStack savedItem = itemCommands.get(commandName);

        if (savedItem == null || savedItem.getType() == Material.AIR) {
            player.sendMessage(Component.text("That item command has no valid item saved."));
            return;
        }

        // addItem returns the stacks that did not fit, keyed by their position in the argument
        // list, and an empty map means everything fit. A fresh clone is given each time so the
        // stored item itself is never handed out.
        HashMap<Integer, ItemStack> leftover = player.getInventory().addItem(savedItem.clone());

        // Drop whatever did not fit into the inventory
        for (ItemStack item : leftover.values()) {
            player.getWorld().dropItemNaturally(player.getLocation(), item);
        }
    }

    private void loadItemCommands() {
        itemCommands.clear();

        ConfigurationSection section = getConfig().getConfigurationSection("commands");

        if (section == null) {
            return;
        }

        // Keys are read deeply because a name with a period, such as a.b, is stored as nested
        // sections commands, a, b. The intermediate key a yields no item and is skipped, while a.b
        // is restored as one name.
        for (String commandName : section.getKeys(true)) {
            ItemStack item = section.getItemStack(commandName);

            if (item != null && item.getType() != Material.AIR) {
                itemCommands.put(commandName.toLowerCase(), item);
            }
        }
    }

    private void saveItemCommands() {
        // Clearing the whole section first makes removed names disappear from the file instead of
        // keeping their old values.
        getConfig().set("commands", null);

        for (Map.Entry<String, ItemStack> entry : itemCommands.entrySet()) {
            getConfig().set("commands." + entry.getKey(), entry.getValue());
        }

        saveConfig();
    }

    private boolean isValidCommandName(String name) {
        // This runs after lowercasing, so the upper-case range never matters; an empty name fails
        // because at least one character is required.
        return name.matches("[a-zA-Z0-9_.-]+");
    }
}
