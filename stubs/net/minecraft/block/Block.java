// Stand-in for the game's Block.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class Block {

    /**
     * Drops the material; the game's Block keeps it.
     */
    protected Block(Material material) {

    }

}
