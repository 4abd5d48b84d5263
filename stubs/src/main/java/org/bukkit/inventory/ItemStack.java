// Stand-in for Paper's ItemStack.
package org.bukkit.inventory;

import lombok.*;

import org.bukkit.Material;

@Getter
@Setter
@AllArgsConstructor
public class ItemStack {

    private final Material type;
    private int amount;

    @Override
    public ItemStack clone() {
        return new ItemStack(type, amount);
    }

    @Override
    public String toString() {
        // Paper's text form differs.
        return amount + " " + type;
    }
}
