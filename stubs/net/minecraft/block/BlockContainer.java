// Stand-in for the game's BlockContainer: a block whose tile entity the world creates when it is placed.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public abstract class BlockContainer extends Block implements ITileEntityProvider {

    protected BlockContainer(Material material) {
        super(material);
    }

}
