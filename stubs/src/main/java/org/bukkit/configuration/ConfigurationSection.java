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
        return values.keySet();
    }

    public ItemStack getItemStack(String path) {
        return values.get(path) instanceof Map<?, ?> map && map.get("type") instanceof String type
                ? new ItemStack(Material.valueOf(type), (Integer) map.get("amount")) : null;
    }

    // Items are kept as type and amount; null removes the path.
    public void set(String path, Object value) {
        String[] keys = path.split("\\.", 2);
        if (keys.length == 2) {
            values.putIfAbsent(keys[0], new LinkedHashMap<>());
            getConfigurationSection(keys[0]).set(keys[1], value);
        } else if (value instanceof ItemStack item) {
            values.put(path, new LinkedHashMap<>(Map.of("type", item.getType().name(), "amount", item.getAmount())));
        } else {
            values.remove(path);
        }
    }
}
