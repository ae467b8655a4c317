// Stand-in for the game's ISidedInventory: an inventory whose slots depend on the face used.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

/**
 * No func_102008_b here, unlike the game's ISidedInventory.
 */
public interface ISidedInventory extends IInventory {

    int[] func_94128_d(int side);

    boolean func_102007_a(int slot, ItemStack stack, int side);

}
