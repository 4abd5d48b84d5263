// Stand-in for Paper's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.Logger;

import lombok.*;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

@Getter
public abstract class JavaPlugin {

    private final Map<String, Command> commands = new HashMap<>();
    private Server server;
    private final Logger logger = Logger.getLogger(getClass().getSimpleName());
    private File configFile;
    private Map<String, Object> config;

    // The server's part in loading the plug-in.
    public final void init(Server server, Map<String, Object> description, File dataFolder) throws IOException {
        this.server = server;
        ((Map<?, ?>) description.getOrDefault("commands", Map.of())).keySet().forEach(name -> commands.put((String) name, new Command()));
        configFile = new File(dataFolder, "config.yml");
        if (configFile.exists()) {
            config = new Yaml().load(Files.readString(configFile.toPath()));
        }
    }

    public abstract void onEnable();

    public abstract void onDisable();

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            config = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
            saveConfig();
        }
    }

    public ConfigurationSection getConfig() {
        // With no config file and no saveDefaultConfig call, this wraps null, where Paper gives an
        // empty configuration.
        return new ConfigurationSection(config);
    }

    @SneakyThrows
    public void saveConfig() {
        configFile.getParentFile().mkdirs();
        Files.writeString(configFile.toPath(), new Yaml().dump(config));
    }
}
