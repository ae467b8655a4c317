// Stand-in for the game's chest tile entity: 27 slots of up to 64 items.
package net.minecraft.tileentity;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

/**
 * Slots are not saved to NBT here, unlike the game's chest.
 */
public class TileEntityChest extends TileEntity implements IInventory {

    private final ItemStack[] slots = new ItemStack[27];

    public int func_70302_i_() {
        return slots.length;
    }

    public ItemStack func_70301_a(int slot) {
        return slots[slot];
    }

    public void func_70299_a(int slot, ItemStack stack) {
        slots[slot] = stack;
    }

    public int func_70297_j_() {
        return 64;
    }

    public boolean func_94041_b(int slot, ItemStack stack) {
        return true;
    }

}
