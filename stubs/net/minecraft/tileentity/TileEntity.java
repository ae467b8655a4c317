// Stand-in for the game's TileEntity: a block's data at a position, saved under its registered id.
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.world.World;

public class TileEntity {

    private static final Map<String, Class> idToClass = new HashMap<String, Class>();
    private static final Map<Class, String> classToId = new HashMap<Class, String>();

    public World field_145850_b;
    public int field_145851_c, field_145848_d, field_145849_e;

    public static void func_145826_a(Class cls, String id) {
        idToClass.put(id, cls);
        classToId.put(cls, id);
    }

    // Recreates a saved tile entity; null for an id that nothing registered.
    public static TileEntity func_145827_c(NBTTagCompound tag) {
        Class cls = idToClass.get(tag.func_74779_i("id"));
        if (cls == null)
            return null;
        try {
            TileEntity tile = (TileEntity) cls.newInstance();
            tile.func_145839_a(tag);
            return tile;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public boolean canUpdate() {
        return true;
    }

    public void func_145845_h() {

    }

    // Marks the block as changed, to be saved; the stand-in saves on demand only.
    public void func_70296_d() {

    }

    public World func_145831_w() {
        return field_145850_b;
    }

    public void func_145841_b(NBTTagCompound tag) {
        // An unregistered class writes a null id; the game throws.
        tag.func_74778_a("id", classToId.get(getClass()));
        tag.func_74768_a("x", field_145851_c);
        tag.func_74768_a("y", field_145848_d);
        tag.func_74768_a("z", field_145849_e);
    }

    public void func_145839_a(NBTTagCompound tag) {
        field_145851_c = tag.func_74762_e("x");
        field_145848_d = tag.func_74762_e("y");
        field_145849_e = tag.func_74762_e("z");
    }

    public Packet func_145844_m() {
        return null;
    }

    public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity pkt) {

    }

}
