/*
 * Forge mod entry point: init registers the pipe block, kept in itemPipe, and its tile entity
 * class under the id "itemPipe", while proxy is filled in per side through SidedProxy.
 */
package cylatec;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.registry.GameRegistry;

import cylatec.block.transport.BlockItemPipe;
import cylatec.tileentity.transport.TileEntityItemPipe;

import net.minecraft.block.Block;

@Mod(modid = "cylatec", name = "Cylatec", version = "1.0")
public class Main {

    // Set by Forge to the proxy of the side the mod runs on.
    @SidedProxy(clientSide = "cylatec.ClientProxy", serverSide = "cylatec.CommonProxy")
    public static CommonProxy proxy;

    /**
     * Null until init runs, so anything reading it must run after the initialization event.
     */
    public static Block itemPipe;

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        itemPipe = GameRegistry.registerBlock(new BlockItemPipe(), "itemPipe");
        GameRegistry.registerTileEntity(TileEntityItemPipe.class, "itemPipe");
    }

}
