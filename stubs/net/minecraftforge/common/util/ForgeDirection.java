// Stand-in for Forge's ForgeDirection: the six faces of a block, in the game's side order.
package net.minecraftforge.common.util;

public enum ForgeDirection {

    /**
     * Forge also has an UNKNOWN seventh value.
     */
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    public static final ForgeDirection[] VALID_DIRECTIONS = values();

    public final int offsetX, offsetY, offsetZ;

    ForgeDirection(int x, int y, int z) {
        offsetX = x;
        offsetY = y;
        offsetZ = z;
    }

    // Opposite faces are paired: 0 and 1, 2 and 3, 4 and 5.
    public ForgeDirection getOpposite() {
        return VALID_DIRECTIONS[ordinal() ^ 1];
    }

}
