// Stand-in for the BuildCraft API's IInjectable: a tile that takes items from pipes.
package buildcraft.api.transport;

import buildcraft.api.core.EnumColor;

import net.minecraft.item.ItemStack;
import net.minecraftforge.common.util.ForgeDirection;

public interface IInjectable {

    boolean canInjectItems(ForgeDirection from);

    // Returns how many items were taken.
    int injectItem(ItemStack stack, boolean doAdd, ForgeDirection from, EnumColor color);

}
