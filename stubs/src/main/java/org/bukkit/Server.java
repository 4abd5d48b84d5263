// Stand-in for the Paper server, its one world and plug-in manager, run by console lines.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;

import lombok.Getter;

import net.kyori.adventure.text.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, Player> players = new HashMap<>();
    @Getter
    private final JavaPlugin plugin;

    public Server(File folder) throws Exception {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.get("name")));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            server.run(in.nextLine());
        }
        server.disablePlugin(server.plugin);
    }

    // "<player> op|holds <MATERIAL> <amount>|inventory|/<command>" or "console /<command>".
    public void run(String line) throws Exception {
        String[] words = line.split(" ");
        Player player = players.computeIfAbsent(words[0], name -> new Player(name, this));
        switch (words[1]) {
            case "op" -> player.setOp(true);
            case "holds" -> player.getInventory().setItemInMainHand(new ItemStack(Material.valueOf(words[2]), Integer.parseInt(words[3])));
            case "inventory" -> System.out.println(words[0] + " carries " + player.getInventory());
            default -> dispatch(words[0].equals("console") ? message -> System.out.println(((TextComponent) message).content()) : player,
                    line.substring(words[0].length() + 1));
        }
    }

    public Server getPluginManager() {
        return this;
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        // Only prints the drop, unlike Paper, which spawns an item in the world.
        System.out.println("Dropped " + item + " at " + location);
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    public void disablePlugin(JavaPlugin plugin) {
        // Clears every listener, unlike Paper, which unregisters only that plug-in's.
        listeners.clear();
        plugin.onDisable();
    }

    // A player's command is run unless an event handler cancels it.
    private void dispatch(CommandSender sender, String message) throws Exception {
        if (sender instanceof Player player) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
            for (Listener listener : listeners) {
                for (Method method : listener.getClass().getMethods()) {
                    if (method.isAnnotationPresent(EventHandler.class)) {
                        // Calls every @EventHandler method whatever its parameter type or
                        // priority, unlike Paper, which calls only handlers whose parameter
                        // accepts the event, in priority order.
                        method.invoke(listener, event);
                    }
                }
            }
            if (event.isCancelled()) {
                return;
            }
        }
        String[] words = message.substring(1).split(" ");
        Command command = plugin.getCommand(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage(Component.text("Unknown command."));
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }
}
