// Stand-in for the game's InventoryLargeChest: the two halves of a double chest as one inventory.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class InventoryLargeChest implements IInventory {

    private final IInventory first, second;

    /**
     * The name is dropped here; the game's class keeps it as the inventory's name.
     */
    public InventoryLargeChest(String name, IInventory first, IInventory second) {
        this.first = first;
        this.second = second;
    }

    public int func_70302_i_() {
        return first.func_70302_i_() + second.func_70302_i_();
    }

    public ItemStack func_70301_a(int slot) {
        int size = first.func_70302_i_();
        return slot < size ? first.func_70301_a(slot) : second.func_70301_a(slot - size);
    }

    public void func_70299_a(int slot, ItemStack stack) {
        int size = first.func_70302_i_();
        if (slot < size)
            first.func_70299_a(slot, stack);
        else
            second.func_70299_a(slot - size, stack);
    }

    public int func_70297_j_() {
        return first.func_70297_j_();
    }

    public void func_70296_d() {
        first.func_70296_d();
        second.func_70296_d();
    }

    public boolean func_94041_b(int slot, ItemStack stack) {
        return true;
    }

}
