/*
 * Runs the mod outside the game. load reads the class names from Main.proxy's SidedProxy
 * annotation, installs the serverSide proxy by reflection and calls init, so Main.itemPipe is set.
 * main then sets a chest at the origin and pipes at x 1 and 2, and feeds 64 items into the far
 * pipe from side 1. It ticks the world until neither pipe holds a stack, then prints the tick
 * count and every filled chest slot.
 */
package cylatec;

import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;

import cylatec.tileentity.transport.TileEntityItemPipe;

import net.minecraft.block.BlockChest;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.world.World;

/**
 * Does the game's part: loads the mod as Forge would on a server, then sends a stack through two
 * pipes into a chest.
 */
public class ItemPipeExample {

    public static void load() throws ReflectiveOperationException {
        SidedProxy sided = Main.class.getField("proxy").getAnnotation(SidedProxy.class);
        // Class.newInstance needs a public no-argument constructor, and the cast holds because
        // both named proxy classes are CommonProxy.
        Main.proxy = (CommonProxy) Class.forName(sided.serverSide()).newInstance();
        // Must come after the proxy is set and before anything reads Main.itemPipe, which stays
        // null until init.
        new Main().init(new FMLInitializationEvent());
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        load();
        World world = new World();
        world.func_147449_b(0, 0, 0, new BlockChest());
        world.func_147449_b(1, 0, 0, Main.itemPipe);
        world.func_147449_b(2, 0, 0, Main.itemPipe);
        TileEntityItemPipe near = (TileEntityItemPipe) world.func_147438_o(1, 0, 0);
        TileEntityItemPipe far = (TileEntityItemPipe) world.func_147438_o(2, 0, 0);
        // As a hopper above the far pipe: through the slot its top face exposes.
        far.func_70299_a(far.func_94128_d(1)[0], new ItemStack(new Item(), 64, 0));
        int ticks = 0;
        // The loop has no cap, so it ends only once both pipes have emptied.
        while (!near.stacks.isEmpty() || !far.stacks.isEmpty()) {
            world.func_72939_s();
            ticks++;
        }
        System.out.println("Pipes empty after " + ticks + " ticks; the chest holds:");
        TileEntityChest chest = (TileEntityChest) world.func_147438_o(0, 0, 0);
        for (int slot = 0; slot < chest.func_70302_i_(); slot++) {
            ItemStack stack = chest.func_70301_a(slot);
            // Empty slots are null and are skipped.
            if (stack != null)
                System.out.println("  slot " + slot + ": " + stack.field_77994_a + " of item " + Item.func_150891_b(stack.func_77973_b()));
        }
    }

}
