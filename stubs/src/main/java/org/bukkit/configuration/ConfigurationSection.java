// Stand-in for Paper's ConfigurationSection.
package org.bukkit.configuration;

import java.util.*;

import lombok.AllArgsConstructor;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

@AllArgsConstructor
public class ConfigurationSection {

    private final Map<String, Object> values;

    public ConfigurationSection getConfigurationSection(String path) {
        return values.get(path) instanceof Map map ? new ConfigurationSection(map) : null;
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new HashSet<>(values.keySet());
        values.forEach((key, value) -> {
            if (deep && value instanceof Map) {
                getConfigurationSection(key).getKeys(true).forEach(path -> keys.add(key + "." + path));
            }
        });
        return keys;
    }

    public ItemStack getItemStack(String path) {
        String[] keys = path.split("\\.", 2);
        // A missing first section throws here, where Paper returns null. Items are read only as
        // "amount MATERIAL" text.
        return keys.length == 2 ? getConfigurationSection(keys[0]).getItemStack(keys[1])
                : values.get(path) instanceof String item
                ? new ItemStack(Material.valueOf(item.split(" ")[1]), Integer.parseInt(item.split(" ")[0])) : null;
    }

    // Items are kept as their text; null removes the path.
    public void set(String path, Object value) {
        String[] keys = path.split("\\.", 2);
        if (keys.length == 2) {
            values.putIfAbsent(keys[0], new LinkedHashMap<>());
            getConfigurationSection(keys[0]).set(keys[1], value);
        } else if (value == null) {
            values.remove(path);
        } else {
            values.put(path, value.toString());
        }
    }
}
