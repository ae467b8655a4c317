/*
 * The pipe block holds no state of its own; func_149915_a gives a new TileEntityItemPipe on each
 * call, and Main registers the block.
 */
package cylatec.block.transport;

import cylatec.tileentity.transport.TileEntityItemPipe;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/**
 * The item pipe block; its tile entity does the work.
 */
public class BlockItemPipe extends BlockContainer {

    public BlockItemPipe() {
        super(Material.field_151573_f);
    }

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        return new TileEntityItemPipe();
    }

}
