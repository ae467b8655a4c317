// Stand-in for the game's NBTTagCompound: named values; a missing one reads as zero, "" or empty.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {

    private final Map<String, Object> tags = new HashMap<String, Object>();

    /**
     * Another stored type throws here; the game's getters convert between number types.
     */
    private <T> T get(String key, T empty) {
        Object value = tags.get(key);
        return value == null ? empty : (T) value;
    }

    public boolean func_74764_b(String key) {
        return tags.containsKey(key);
    }

    public void func_74768_a(String key, int value) {
        tags.put(key, value);
    }

    public int func_74762_e(String key) {
        return get(key, 0);
    }

    public void func_74774_a(String key, byte value) {
        tags.put(key, value);
    }

    public byte func_74771_c(String key) {
        return get(key, (byte) 0);
    }

    public void func_74777_a(String key, short value) {
        tags.put(key, value);
    }

    public short func_74765_d(String key) {
        return get(key, (short) 0);
    }

    public void func_74778_a(String key, String value) {
        tags.put(key, value);
    }

    public String func_74779_i(String key) {
        return get(key, "");
    }

    public void func_74782_a(String key, NBTBase tag) {
        tags.put(key, tag);
    }

    public NBTTagCompound func_74775_l(String key) {
        return get(key, new NBTTagCompound());
    }

    /**
     * type is ignored; the game gives an empty list on a mismatch.
     */
    public NBTTagList func_150295_c(String key, int type) {
        return get(key, new NBTTagList());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NBTTagCompound && tags.equals(((NBTTagCompound) other).tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

}
