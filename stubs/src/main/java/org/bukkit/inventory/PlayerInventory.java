// Stand-in for Paper's PlayerInventory; slot 0 is the main hand.
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.Material;

public class PlayerInventory {

    private final ItemStack[] slots = new ItemStack[36];

    public ItemStack getItemInMainHand() {
        return slots[0] == null ? new ItemStack(Material.AIR, 0) : slots[0];
    }

    public void setItemInMainHand(ItemStack item) {
        slots[0] = item;
    }

    // Fills stacks of the same type and empty slots, up to 64 each.
    public HashMap<Integer, ItemStack> addItem(ItemStack item) {
        // Fills in slot order, whereas Paper tops up part-filled stacks before it uses empty
        // slots.
        for (int slot = 0; slot < 36 && item.getAmount() > 0; slot++) {
            ItemStack stack = slots[slot] == null ? new ItemStack(item.getType(), 0) : slots[slot];
            int moved = stack.getType() == item.getType() ? Math.min(item.getAmount(), Math.max(0, 64 - stack.getAmount())) : 0;
            stack.setAmount(stack.getAmount() + moved);
            item.setAmount(item.getAmount() - moved);
            slots[slot] = stack;
        }
        return item.getAmount() > 0 ? new HashMap<>(Map.of(0, item)) : new HashMap<>();
    }

    @Override
    public String toString() {
        return Arrays.stream(slots).filter(Objects::nonNull).toList().toString();
    }
}
