// Stand-in for FML's GameRegistry: tile entities are registered with the game under their id.
package cpw.mods.fml.common.registry;

import net.minecraft.block.Block;
import net.minecraft.tileentity.TileEntity;

public class GameRegistry {

    public static Block registerBlock(Block block, String name) {
        // Nothing is registered here, unlike FML.
        return block;
    }

    public static void registerTileEntity(Class<? extends TileEntity> cls, String id) {
        TileEntity.func_145826_a(cls, id);
    }

}
