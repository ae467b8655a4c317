// Stand-in for the game's World: blocks and tile entities by position, entities, players and the tick.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.entity.Entity;
import net.minecraft.tileentity.TileEntity;

public class World {

    // True in a client's world.
    public boolean field_72995_K;
    public Random field_73012_v = new Random();
    public List field_73010_i = new ArrayList();
    public List field_72996_f = new ArrayList();
    public List field_147482_g = new ArrayList();

    private final Map<List<Integer>, Block> blocks = new HashMap<List<Integer>, Block>();
    private final Map<List<Integer>, TileEntity> tiles = new HashMap<List<Integer>, TileEntity>();

    public TileEntity func_147438_o(int x, int y, int z) {
        return tiles.get(Arrays.asList(x, y, z));
    }

    public Block func_147439_a(int x, int y, int z) {
        return blocks.get(Arrays.asList(x, y, z));
    }

    /**
     * Accepts any height and always returns true, unlike the game, which returns false for y
     * outside 0 to 255.
     */
    public boolean func_147449_b(int x, int y, int z, Block block) {
        func_147468_f(x, y, z);
        blocks.put(Arrays.asList(x, y, z), block);
        if (block instanceof ITileEntityProvider) {
            TileEntity tile = ((ITileEntityProvider) block).func_149915_a(this, 0);
            tile.field_145850_b = this;
            tile.field_145851_c = x;
            tile.field_145848_d = y;
            tile.field_145849_e = z;
            tiles.put(Arrays.asList(x, y, z), tile);
            field_147482_g.add(tile);
        }
        return true;
    }

    public boolean func_147468_f(int x, int y, int z) {
        blocks.remove(Arrays.asList(x, y, z));
        field_147482_g.remove(tiles.remove(Arrays.asList(x, y, z)));
        return true;
    }

    public boolean func_72838_d(Entity entity) {
        return field_72996_f.add(entity);
    }

    /**
     * Ticks only tile entities; the game's tick also updates entities.
     */
    public void func_72939_s() {
        for (Object tile : new ArrayList(field_147482_g)) {
            if (((TileEntity) tile).canUpdate())
                ((TileEntity) tile).func_145845_h();
        }
    }

}
