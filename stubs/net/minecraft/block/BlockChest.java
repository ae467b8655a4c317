// Stand-in for the game's chest block: one chest, or two side by side as a double chest.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryLargeChest;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.world.World;

public class BlockChest extends BlockContainer {

    public BlockChest() {
        super(Material.field_151573_f);
    }

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        return new TileEntityChest();
    }

    // The chest at x, y, z, joined with a chest beside it; the west or north one comes first. Null
    // when a solid block (here: one without a tile entity) stands on top.
    public IInventory func_149951_m(World world, int x, int y, int z) {
        // Solid here means no tile entity; the game checks the block's bottom face.
        if (world.func_147439_a(x, y + 1, z) != null && world.func_147438_o(x, y + 1, z) == null)
            return null;
        IInventory chest = (IInventory) world.func_147438_o(x, y, z);
        int[][] sides = { { -1, 0 }, { 0, -1 }, { 1, 0 }, { 0, 1 } };
        for (int i = 0; i < sides.length; i++) {
            int x2 = x + sides[i][0], z2 = z + sides[i][1];
            if (world.func_147439_a(x2, y, z2) instanceof BlockChest) {
                IInventory other = (IInventory) world.func_147438_o(x2, y, z2);
                return i < 2 ? new InventoryLargeChest("container.chestDouble", other, chest) : new InventoryLargeChest("container.chestDouble", chest, other);
            }
        }
        return chest;
    }

}
