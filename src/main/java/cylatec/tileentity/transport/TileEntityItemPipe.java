/*
 * Models an item pipe block entity that holds a list of TravelingStack objects and moves them
 * along on each update. The update method first probes the six neighbours through canConnect and
 * stores the results both as booleans and as the bitmask in connections. It then lets each stack
 * advance using those flags, and getValidDirections turns the same flags into candidate exits.
 * Items enter through the inventory setter, which wraps them as new stacks, while every inventory
 * read returns null. The stack list is written under the key "stacks" both for saving and for the
 * update packet, so both paths share one format.
 */
package cylatec.tileentity.transport;

import buildcraft.api.transport.IInjectable;
import buildcraft.api.transport.IPipeConnection;
import buildcraft.api.transport.IPipeTile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.util.ForgeDirection;

public class TileEntityItemPipe extends TileEntity implements ISidedInventory {

    /**
     * Flags follow ForgeDirection ordinal order: down, up, north, south, west, east. connections
     * packs them so bit n is set when the side with ordinal n connects; for example, only up and
     * east gives 2|32 = 34.
     */
    public boolean cD, cU, cN, cS, cW, cE;
    public byte connections;

    /**
     * Stacks remove themselves from this list, or move into a neighbour's list, while they update,
     * so the update loop iterates over a shallow clone.
     */
    public final ArrayList<TravelingStack> stacks = new ArrayList<TravelingStack>();

    @Override
    public boolean canUpdate() {
        return true;
    }

    @Override
    public void func_145845_h() {
        // Update network.
        cD = canConnect(ForgeDirection.DOWN);
        cU = canConnect(ForgeDirection.UP);
        cN = canConnect(ForgeDirection.NORTH);
        cS = canConnect(ForgeDirection.SOUTH);
        cW = canConnect(ForgeDirection.WEST);
        cE = canConnect(ForgeDirection.EAST);
        // Reset before OR-ing so that a side which lost its neighbour clears its bit.
        connections = 0;
        if (cD)
            connections |= 1;
        if (cU)
            connections |= 2;
        if (cN)
            connections |= 4;
        if (cS)
            connections |= 8;
        if (cW)
            connections |= 16;
        if (cE)
            connections |= 32;
        // Iterating the clone keeps the loop valid when TravelingStack.update removes the stack
        // from this list during the pass.
        for (TravelingStack stack : (ArrayList<TravelingStack>) stacks.clone()) {
            stack.update(this);
        }
        // Only when field_72995_K is false does the pipe push its packet to players, and it does
        // so on every update, not only on change.
        if (!field_145850_b.field_72995_K)
            update();
    }

    // Buildcraft compatibility.
    // Do we connect to a side?
    protected boolean canConnect(ForgeDirection side) {
        // The neighbour is asked about its face that points back at this pipe, hence the opposite
        // side.
        ForgeDirection opp = side.getOpposite();
        TileEntity tile = field_145850_b.func_147438_o(field_145851_c + side.offsetX, field_145848_d + side.offsetY, field_145849_e + side.offsetZ);
        // Pipe connection override.
        if (tile instanceof IPipeConnection) {
            // An explicit CONNECT or DISCONNECT overrides every check below; any other result
            // falls through to the type checks.
            IPipeConnection.ConnectOverride connection = ((IPipeConnection) tile).overridePipeConnection(IPipeTile.PipeType.ITEM, opp);
            if (connection == IPipeConnection.ConnectOverride.CONNECT)
                return true;
            if (connection == IPipeConnection.ConnectOverride.DISCONNECT)
                return false;
        }
        // Other pipe.
        if (tile instanceof TileEntityItemPipe)
            return true;
        // Accept inventories so long as they can accept items on that side.
        if (tile instanceof IInventory) {
            if (tile instanceof ISidedInventory) {
                // A sided inventory connects only if it exposes at least one slot on the facing
                // side; a null or empty array means no connection.
                int[] slots = ((ISidedInventory) tile).func_94128_d(opp.ordinal());
                return slots != null && slots.length > 0;
            } else
                return ((IInventory) tile).func_70302_i_() > 0;
        }
        // Add buildcraft.
        if (tile instanceof IInjectable)
            return ((IInjectable) tile).canInjectItems(opp);
        return false;
    }

    // Inventories, but not really.
    public int func_70302_i_() {
        // Six virtual slots, one per side; the slot index is the side an item enters from.
        return 6;
    }

    public ItemStack func_70301_a(int slot) {
        return null;
    }

    public ItemStack func_70298_a(int slot, int amount) {
        return null;
    }

    public ItemStack func_70304_b(int slot) {
        return null;
    }

    public void func_70299_a(int slot, ItemStack stack) {
        // Inserting into slot n starts a stack traveling from side n, and other indices are
        // ignored. A null stack is still wrapped, and TravelingStack.update removes it on its
        // first step.
        if (slot >= 0 && slot <= 5)
            stacks.add(new TravelingStack(this, stack, (byte) slot));
    }

    public String func_145825_b() {
        return "Item Pipe";
    }

    public boolean func_145818_k_() {
        return false;
    }

    public int func_70297_j_() {
        return Integer.MAX_VALUE;
    }

    public boolean func_70300_a(EntityPlayer player) {
        return false;
    }

    public void func_70295_k_() {

    }

    public void func_70305_f() {

    }

    public boolean func_94041_b(int slot, ItemStack stack) {
        return true;
    }

    // Sided inventory.
    @Override
    public int[] func_94128_d(int side) {
        // Each side exposes only the slot whose index equals that side, so an item inserted from
        // side 3 lands in slot 3 and starts from that face.
        return new int[] { side };
    }

    @Override
    public boolean func_102007_a(int slot, ItemStack stack, int side) {
        return true;
    }

    public boolean func_102008_b(int slot, ItemStack stack, int side) {
        return false;
    }

    // Get directions this pipe is able to be inserted into.
    protected ArrayList<Byte> getValidDirections() {
        // Byte values match the connection bit order. TravelingStack removes its entry side from
        // this list before picking an exit at random.
        ArrayList<Byte> list = new ArrayList<Byte>();
        if (cD)
            list.add((byte) 0);
        if (cU)
            list.add((byte) 1);
        if (cN)
            list.add((byte) 2);
        if (cS)
            list.add((byte) 3);
        if (cW)
            list.add((byte) 4);
        if (cE)
            list.add((byte) 5);
        return list;
    }

    // Save to NBT.
    @Override
    public void func_145841_b(NBTTagCompound tag) {
        super.func_145841_b(tag);
        NBTTagList list = new NBTTagList();
        for (TravelingStack stack : stacks) {
            list.func_74742_a(stack.WriteData());
        }
        tag.func_74782_a("stacks", list);
    }

    // Load from NBT.
    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        stacks.clear();
        // Type 10 selects compound tags, and each compound is rebuilt through the NBT constructor
        // of TravelingStack.
        NBTTagList list = tag.func_150295_c("stacks", 10);
        if (list != null) {
            for (int i = 0; i < list.func_74745_c(); i++) {
                stacks.add(new TravelingStack(this, list.func_150305_b(i)));
            }
        }
    }

    // Send a packet.
    @Override
    public Packet func_145844_m() {
        NBTTagCompound tag = new NBTTagCompound();
        NBTTagList list = new NBTTagList();
        for (TravelingStack stack : stacks) {
            list.func_74742_a(stack.WriteData());
        }
        tag.func_74782_a("stacks", list);
        // The packet carries only the stack list, not the connection flags, which both sides
        // recompute in their own update.
        return new S35PacketUpdateTileEntity(this.field_145851_c, this.field_145848_d, this.field_145849_e, 3, tag);
    }

    // Load packet.
    @Override
    public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity pkt) {
        NBTTagCompound tag = pkt.func_148857_g();
        // Clearing the list means client copies are rebuilt from new objects on each packet.
        stacks.clear();
        NBTTagList list = tag.func_150295_c("stacks", 10);
        if (list != null) {
            for (int i = 0; i < list.func_74745_c(); i++)
                stacks.add(new TravelingStack(this, list.func_150305_b(i)));
        }
    }

    // Send the update context.
    public void update(List<EntityPlayerMP> list) {
        for (EntityPlayerMP player : list) {
            if (player.func_70092_e(field_145851_c, field_145848_d, field_145849_e) <= 16384) {
                player.field_71135_a.func_147359_a(func_145844_m());
            }
        }
    }

    // Sends an update to all nearby players.
    public void update() {
        // Passes the world's field_73010_i list, and each player in it is filtered by the distance
        // test above.
        update(field_145850_b.field_73010_i);
    }

}
