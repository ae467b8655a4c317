// Stand-in for the game's NBTTagList: a list of tags, here always compounds.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {

    private final List<NBTBase> tags = new ArrayList<NBTBase>();

    public void func_74742_a(NBTBase tag) {
        tags.add(tag);
    }

    public int func_74745_c() {
        return tags.size();
    }

    /**
     * Out of range throws here; the game's gives an empty tag.
     */
    public NBTTagCompound func_150305_b(int index) {
        return (NBTTagCompound) tags.get(index);
    }

}
