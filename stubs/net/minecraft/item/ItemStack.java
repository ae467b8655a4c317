// Stand-in for the game's ItemStack: an item, a count, a damage value and an optional tag.
package net.minecraft.item;

import net.minecraft.nbt.NBTTagCompound;

public class ItemStack {

    public int field_77994_a;
    public NBTTagCompound field_77990_d;
    private final Item item;
    private final int damage;

    public ItemStack(Item item, int size, int damage) {
        this.item = item;
        this.field_77994_a = size;
        this.damage = damage;
    }

    public Item func_77973_b() {
        return item;
    }

    public int func_77960_j() {
        return damage;
    }

    public int func_77976_d() {
        return item.func_77639_j();
    }

    public ItemStack func_77979_a(int amount) {
        ItemStack split = new ItemStack(item, amount, damage);
        // Shares the tag object; the game's split gives a copy.
        split.field_77990_d = field_77990_d;
        field_77994_a -= amount;
        return split;
    }

    public NBTTagCompound func_77955_b(NBTTagCompound tag) {
        tag.func_74777_a("id", (short) Item.func_150891_b(item));
        tag.func_74774_a("Count", (byte) field_77994_a);
        tag.func_74777_a("Damage", (short) damage);
        if (field_77990_d != null)
            tag.func_74782_a("tag", field_77990_d);
        return tag;
    }

    public static ItemStack func_77949_a(NBTTagCompound tag) {
        Item item = Item.func_150899_d(tag.func_74765_d("id"));
        if (item == null)
            return null;
        ItemStack stack = new ItemStack(item, tag.func_74771_c("Count"), tag.func_74765_d("Damage"));
        if (tag.func_74764_b("tag"))
            stack.field_77990_d = tag.func_74775_l("tag");
        return stack;
    }

    /**
     * Throws on a null stack; the game's version accepts nulls, equal only when both are.
     */
    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        return a.field_77990_d == null ? b.field_77990_d == null : a.field_77990_d.equals(b.field_77990_d);
    }

}
