// Stand-in for the game's NBTBase: any saved tag.
package net.minecraft.nbt;

public abstract class NBTBase {

}
