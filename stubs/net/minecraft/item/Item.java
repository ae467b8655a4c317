// Stand-in for the game's Item: a stack limit, and an id under which stacks are saved.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;

public class Item {

    private static final List<Item> items = new ArrayList<Item>();

    private int maxStackSize = 64;

    public Item() {
        items.add(this);
    }

    public int func_77639_j() {
        return maxStackSize;
    }

    public Item func_77625_d(int size) {
        maxStackSize = size;
        return this;
    }

    /**
     * Ids here follow creation order, not the game's item registry.
     */
    public static int func_150891_b(Item item) {
        return items.indexOf(item);
    }

    public static Item func_150899_d(int id) {
        return id >= 0 && id < items.size() ? items.get(id) : null;
    }

}
