/*
 * Tests TileEntityItemPipe and TravelingStack in a stub world: connection rules, slots as entry
 * sides, travel into chests and sided inventories, leftovers that bounce back, drops when an exit
 * is lost, saving and packet sync, and the drawn offset. Before each test, load installs the
 * server proxy and registers the pipe, and a fresh world is made; the helpers below set blocks and
 * tick it. Sided, Injectable and DisconnectingPipe are neighbours whose answers a test can set.
 * Sides are ForgeDirection indexes: 0 down, 1 up, 2 north, 3 south, 4 west, 5 east.
 */
package cylatec.tileentity.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import buildcraft.api.core.EnumColor;
import buildcraft.api.transport.IInjectable;
import buildcraft.api.transport.IPipeConnection;
import buildcraft.api.transport.IPipeTile;

import cylatec.ItemPipeExample;
import cylatec.Main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockChest;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

import org.junit.Before;
import org.junit.Test;

public class ItemPipeTest {

    /**
     * Rebuilt before each test, and lostExitDropsStackPastCentreOnServer also replaces it
     * mid-test, so the helpers read the field each time.
     */
    private World world;
    /**
     * One item shared by every stack the tests make, so stacks from insert and transfer can top
     * each other up.
     */
    private final Item item = new Item();

    @Before
    public void load() throws ReflectiveOperationException {
        ItemPipeExample.load();
        world = new World();
    }

    @Test
    public void pipeBlockCreatesPipeThatSavesItsStacks() {
        TileEntityItemPipe pipe = pipe(0, 0, 0);
        insert(pipe, 2, 5);
        insert(pipe, 3, 7);
        // Ticking first gives the stacks a nonzero travelDistance, which the save must carry along
        // with item, count, from and to.
        tick(3);
        NBTTagCompound tag = new NBTTagCompound();
        pipe.func_145841_b(tag);
        // The copy is built from the tag alone through TileEntity.func_145827_c, and its stacks
        // must match in list order.
        assertSameStacks(pipe.stacks, ((TileEntityItemPipe) TileEntity.func_145827_c(tag)).stacks);
    }

    @Test
    public void connectsToWhatCanTakeItems() {
        TileEntityItemPipe pipe = pipe(0, 0, 0);
        pipe(-1, 0, 0);
        world.func_147449_b(1, 0, 0, new BlockChest());
        place(0, -1, 0, new Sided(1, 0));
        place(0, 1, 0, new Sided(1, 0));
        place(0, 0, -1, new Injectable());
        Injectable refusing = place(0, 0, 1, new Injectable());
        refusing.accepts = false;
        tick(1);
        // West pipe (16), east chest (32), north injectable (4) and the Sided below (1, whose face
        // 1 looks up at the pipe) connect. The Sided above offers face 0, which has no slots, and
        // the south injectable refuses, so the mask is 53.
        assertEquals(1 | 4 | 16 | 32, pipe.connections);
        // The same set as direction indexes, in ascending order.
        assertEquals(Arrays.asList((byte) 0, (byte) 2, (byte) 4, (byte) 5), pipe.getValidDirections());
        // The override wins over what the neighbour is.
        refusing.override = IPipeConnection.ConnectOverride.CONNECT;
        // With a pipe below that answers DISCONNECT, bit 1 is lost, and the CONNECT override adds
        // south, bit 8, for 60.
        place(0, -1, 0, new DisconnectingPipe());
        tick(1);
        assertEquals(4 | 8 | 16 | 32, pipe.connections);
    }

    @Test
    public void slotIsEntrySideAndNothingComesOut() {
        TileEntityItemPipe pipe = pipe(0, 0, 0);
        ItemStack items = new ItemStack(item, 5, 0);
        // The slot that face 3 exposes makes a stack whose from is 3; insert below relies on slot
        // and side being the same number.
        pipe.func_70299_a(pipe.func_94128_d(3)[0], items);
        // Slots 6 and -1 name no side, so neither adds a stack, as the size of one shows.
        pipe.func_70299_a(6, items);
        pipe.func_70299_a(-1, items);
        assertEquals(1, pipe.stacks.size());
        assertEquals(3, pipe.stacks.get(0).from);
        // Nothing comes back out through a slot: reading gives null, func_70298_a gives null and
        // func_102008_b refuses.
        assertNull(pipe.func_70301_a(3));
        assertNull(pipe.func_70298_a(3, 1));
        assertFalse(pipe.func_102008_b(3, items, 3));
    }

    @Test
    public void stackTravelsThroughPipesIntoChest() {
        world.func_147449_b(0, 0, 0, new BlockChest());
        TileEntityItemPipe near = pipe(1, 0, 0), far = pipe(2, 0, 0);
        // The offset test puts 20 units of travelDistance in a pipe at one unit a tick, so two
        // pipes take about 40 ticks: after 20 the stack is still inside, after 50 it is delivered.
        insert(far, 1, 64);
        tick(20);
        assertEquals(1, near.stacks.size() + far.stacks.size());
        tick(30);
        assertTrue(near.stacks.isEmpty() && far.stacks.isEmpty());
        // All 64 go into the chest's first slot and none into the second.
        assertEquals(Arrays.asList(64, 0), sizes((IInventory) world.func_147438_o(0, 0, 0), 2));
    }

    @Test
    public void turnsBackOnlyInDeadEnd() {
        TileEntityItemPipe junction = pipe(0, 0, 0), deadEnd = pipe(-1, 0, 0);
        pipe(1, 0, 0);
        pipe(0, 0, 1);
        // Twenty stacks enter the junction from the west while east and south pipes are open; none
        // may be routed back west.
        for (int i = 0; i < 20; i++)
            insert(junction, 4, 1);
        // The dead end's only neighbour is the junction to its east, so a stack entering from east
        // has nowhere to go but back east.
        TravelingStack back = insert(deadEnd, 5, 1);
        tick(10);
        for (TravelingStack stack : junction.stacks)
            assertNotEquals(4, stack.to);
        assertEquals(5, back.to);
    }

    @Test
    public void inventoryRules() {
        TileEntityItemPipe pipe = pipe(0, 0, 0);
        // A matching stack is topped up before an empty slot is used; another damage or tag is no match.
        TileEntityChest chest = chest(1);
        chest.func_70299_a(1, new ItemStack(item, 60, 1));
        chest.func_70299_a(2, new ItemStack(item, 60, 0));
        chest.func_70301_a(2).field_77990_d = new NBTTagCompound();
        chest.func_70299_a(3, new ItemStack(item, 60, 0));
        // Of 10 items, slot 1 differs in damage and slot 2 has a tag, so neither matches; slot 3
        // goes from 60 to 64 and the other 6 go to empty slot 0: 6, 60, 60, 64, 0.
        assertEquals(0, transfer(pipe, new ItemStack(item, 10, 0), chest));
        assertEquals(Arrays.asList(6, 60, 60, 64, 0), sizes(chest, 5));
        // A chest under a solid block takes items too.
        world.func_147449_b(1, 1, 0, new Block(Material.field_151573_f) {});
        assertEquals(0, transfer(pipe, new ItemStack(item, 4, 0), chest));
        assertEquals(10, chest.func_70301_a(0).field_77994_a);
        // A slot holds no more than the item's limit, nor the inventory's.
        Item small = new Item().func_77625_d(16);
        TileEntityChest other = chest(3);
        other.func_70299_a(0, new ItemStack(small, 10, 0));
        // With a limit of 16, slot 0 goes from 10 to 16 and the other 34 fill 16, 16 and 2, so all
        // 40 are placed.
        assertEquals(0, transfer(pipe, new ItemStack(small, 40, 0), other));
        assertEquals(Arrays.asList(16, 16, 16, 2), sizes(other, 4));
        // A sided inventory takes only through the slots of that face where canInsertItem allows.
        Sided sided = place(5, 0, 0, new Sided(4, 0, 1, 2));
        sided.func_70299_a(0, new ItemStack(item, 5, 0));
        // Slot 0 takes 3 (5 to 8), slot 1 is refused, slot 2 takes 8 and slot 3 is not on the
        // face, so 20 minus 11 leaves 9.
        assertEquals(9, transfer(pipe, new ItemStack(item, 20, 0), sided));
        assertEquals(Arrays.asList(8, 0, 8, 0), sizes(sided, 4));
        // A double chest takes into its second half once the first is full.
        TileEntityChest first = chest(7), second = chest(8);
        for (int slot = 0; slot < 27; slot++)
            first.func_70299_a(slot, new ItemStack(item, 64, 0));
        assertEquals(0, transfer(pipe, new ItemStack(item, 10, 0), first));
        assertEquals(Arrays.asList(10, 0), sizes(second, 2));
    }

    @Test
    public void leftoverBouncesBackAndLeavesByAnotherExit() {
        TileEntityItemPipe pipe = pipe(0, 0, 0);
        pipe(-1, 0, 0);
        // The injectable east of the pipe reports taking 3 of whatever arrives.
        place(1, 0, 0, new Injectable()).takes = 3;
        TravelingStack stack = insert(pipe, 4, 10);
        tick(21);
        assertTrue(pipe.stacks.contains(stack));
        // Of 10 items, the injectable took 3; the 7 left re-entered from east (5) at
        // travelDistance 0 and head for the west pipe (4).
        assertEquals(Arrays.asList(7, 0, 5, 4), Arrays.asList(stack.stack.field_77994_a, stack.travelDistance, (int) stack.from, (int) stack.to));
    }

    @Test
    public void lostExitDropsStackPastCentreOnServer() {
        // Runs once as a client world and once as a server world; only the server may spawn a
        // drop.
        for (boolean remote : new boolean[] { true, false }) {
            world = new World();
            world.field_72995_K = remote;
            TileEntityItemPipe pipe = pipe(0, 0, 0);
            pipe(1, 0, 0);
            insert(pipe, 4, 5);
            // 14 ticks carry the stack past the centre at 10 toward the east pipe, and
            // func_147468_f at x 1 then takes away that exit.
            tick(14);
            world.func_147468_f(1, 0, 0);
            tick(1);
            assertTrue(pipe.stacks.isEmpty());
            assertEquals(remote ? 0 : 1, world.field_72996_f.size());
        }
        // The loop ends on the server world, whose single drop is read here.
        EntityItem drop = (EntityItem) world.field_72996_f.get(0);
        // The drop sits where the stack was: travelDistance 15 is 5 past the centre toward east,
        // 0.5 + 5 × 0.05 = 0.75, and it holds all 5 items.
        assertEquals(Arrays.asList(0.75, 0.5, 0.5, 5), Arrays.asList(drop.field_70165_t, drop.field_70163_u, drop.field_70161_v, drop.func_92059_d().field_77994_a));
        // Before the centre the stack takes another exit instead.
        world = new World();
        TileEntityItemPipe pipe = pipe(0, 0, 0);
        pipe(1, 0, 0);
        pipe(0, 0, 1);
        TravelingStack stack = insert(pipe, 4, 5);
        // After 5 ticks the stack is short of the centre, so losing its chosen exit reroutes it to
        // the other one, east or south.
        tick(5);
        ForgeDirection exit = ForgeDirection.VALID_DIRECTIONS[stack.to];
        world.func_147468_f(exit.offsetX, 0, exit.offsetZ);
        tick(1);
        assertEquals(exit == ForgeDirection.EAST ? 3 : 5, stack.to);
        assertTrue(world.field_72996_f.isEmpty());
    }

    @Test
    public void serverSendsStacksToPlayersWithin128Blocks() {
        TileEntityItemPipe pipe = pipe(0, 0, 0);
        insert(pipe, 4, 5);
        // A player at z 128 must still get the packet and one at z 129 must not.
        EntityPlayerMP near = new EntityPlayerMP(world), far = new EntityPlayerMP(world);
        near.field_70161_v = 128;
        far.field_70161_v = 129;
        world.field_73010_i.addAll(Arrays.asList(near, far));
        tick(1);
        assertEquals(1, near.field_71135_a.sentPackets.size());
        assertTrue(far.field_71135_a.sentPackets.isEmpty());
        // A client pipe that already holds two stacks of its own; the lists match only if the
        // packet replaces them rather than adding to them.
        TileEntityItemPipe client = new TileEntityItemPipe();
        insert(client, 0, 1);
        insert(client, 1, 1);
        client.onDataPacket(null, (S35PacketUpdateTileEntity) near.field_71135_a.sentPackets.get(0));
        assertSameStacks(pipe.stacks, client.stacks);
        // A client world sends nothing.
        world.field_72995_K = true;
        tick(1);
        assertEquals(1, near.field_71135_a.sentPackets.size());
    }

    @Test
    public void offsetPosRunsFromEntryFaceThroughCentreToExitFace() {
        // A stack entering from face 0 (down) and bound for face 5 (east), with no pipe behind it.
        TravelingStack stack = new TravelingStack(null, new ItemStack(item, 1, 0), (byte) 0);
        stack.to = 5;
        // travelDistance 0 sits on the bottom face, 10 at the centre and 20 on the east face, so
        // each unit moves the stack 0.05 of a block.
        assertArrayEquals(new double[] { 0.5, 0, 0.5 }, stack.getOffsetPos(0), 1e-6);
        stack.travelDistance = 10;
        assertArrayEquals(new double[] { 0.5, 0.5, 0.5 }, stack.getOffsetPos(0), 1e-6);
        stack.travelDistance = 20;
        assertArrayEquals(new double[] { 1, 0.5, 0.5 }, stack.getOffsetPos(0), 1e-6);
        stack.travelDistance = 5;
        // The partial tick adds 0.5 units: 5.5 × 0.05 = 0.275 up from the bottom, and at 15.5 the
        // stack is 0.275 east of centre, 0.775.
        assertArrayEquals(new double[] { 0.5, 0.275, 0.5 }, stack.getOffsetPos(0.5F), 1e-6);
        stack.travelDistance = 15;
        assertArrayEquals(new double[] { 0.775, 0.5, 0.5 }, stack.getOffsetPos(0.5F), 1e-6);
    }

    /**
     * Returns the tile the world made for the pipe block at that spot, cast to the pipe.
     */
    private TileEntityItemPipe pipe(int x, int y, int z) {
        world.func_147449_b(x, y, z, Main.itemPipe);
        return (TileEntityItemPipe) world.func_147438_o(x, y, z);
    }

    /**
     * Every chest stands on the x axis at y 0 and z 0, so neighbouring x values make a double
     * chest.
     */
    private TileEntityChest chest(int x) {
        world.func_147449_b(x, 0, 0, new BlockChest());
        return (TileEntityChest) world.func_147438_o(x, 0, 0);
    }

    /**
     * Wraps tile in a one-off block whose func_149915_a returns that same object, so the test
     * keeps a handle to change it after placement.
     */
    private <T extends TileEntity> T place(int x, int y, int z, final T tile) {
        world.func_147449_b(x, y, z, new BlockContainer(null) {
            @Override
            public TileEntity func_149915_a(World world, int meta) {
                return tile;
            }
        });
        return tile;
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++)
            world.func_72939_s();
    }

    /**
     * Uses side as the slot and returns the last stack in the list, so it relies on the pipe
     * appending new stacks at the end.
     */
    private TravelingStack insert(TileEntityItemPipe pipe, int side, int size) {
        pipe.func_70299_a(side, new ItemStack(item, size, 0));
        return pipe.stacks.get(pipe.stacks.size() - 1);
    }

    // Moves items into tile as a stack leaving the pipe eastward; returns what is left.
    private static int transfer(TileEntityItemPipe pipe, ItemStack items, TileEntity tile) {
        // transferStack changes stack.stack in place, so its count afterwards is what the target
        // did not take.
        TravelingStack stack = new TravelingStack(pipe, items, (byte) 0);
        // WEST is the target's face that a stack leaving the pipe eastward meets.
        stack.transferStack(tile, ForgeDirection.WEST);
        return stack.stack.field_77994_a;
    }

    /**
     * Empty slots count as 0, so the whole list can be compared at once.
     */
    private static List<Integer> sizes(IInventory inv, int slots) {
        List<Integer> sizes = new ArrayList<Integer>();
        for (int slot = 0; slot < slots; slot++)
            sizes.add(inv.func_70301_a(slot) == null ? 0 : inv.func_70301_a(slot).field_77994_a);
        return sizes;
    }

    /**
     * Compares item, count, travelDistance, from and to pair by pair in list order; damage and
     * tags are not compared.
     */
    private static void assertSameStacks(List<TravelingStack> expected, List<TravelingStack> actual) {
        assertEquals(expected.size(), actual.size());
        for (int i = 0; i < expected.size(); i++) {
            TravelingStack a = expected.get(i), b = actual.get(i);
            assertEquals(Arrays.asList(a.stack.func_77973_b(), a.stack.field_77994_a, a.travelDistance, a.from, a.to),
                    Arrays.asList(b.stack.func_77973_b(), b.stack.field_77994_a, b.travelDistance, b.from, b.to));
        }
    }

    // A chest with slots on one face only, at most 8 items a slot, that refuses slot 1.
    static class Sided extends TileEntityChest implements ISidedInventory {

        /**
         * The only face with slots; every other face gets an empty array.
         */
        final int face;
        final int[] slots;

        Sided(int face, int... slots) {
            this.face = face;
            this.slots = slots;
        }

        public int[] func_94128_d(int side) {
            return side == face ? slots : new int[0];
        }

        /**
         * Refuses slot 1 for any stack and face, so inserts must skip it.
         */
        public boolean func_102007_a(int slot, ItemStack stack, int side) {
            return slot != 1;
        }

        /**
         * Caps every slot at 8, below the item's own limit of 64.
         */
        @Override
        public int func_70297_j_() {
            return 8;
        }

    }

    /**
     * A pipe target that answers from fields a test can set: accepts for canInjectItems, takes for
     * injectItem, and override for the connection check.
     */
    static class Injectable extends TileEntity implements IInjectable, IPipeConnection {

        ConnectOverride override = ConnectOverride.DEFAULT;
        boolean accepts = true;
        int takes;

        public boolean canInjectItems(ForgeDirection from) {
            return accepts;
        }

        /**
         * Reports takes whatever the stack, doAdd flag or side, and 0 unless a test sets it.
         */
        public int injectItem(ItemStack stack, boolean doAdd, ForgeDirection from, EnumColor color) {
            return takes;
        }

        public ConnectOverride overridePipeConnection(IPipeTile.PipeType type, ForgeDirection with) {
            return override;
        }

    }

    /**
     * A pipe that answers DISCONNECT to every side, used to show that the override beats being a
     * pipe.
     */
    static class DisconnectingPipe extends TileEntityItemPipe implements IPipeConnection {

        public ConnectOverride overridePipeConnection(IPipeTile.PipeType type, ForgeDirection with) {
            return ConnectOverride.DISCONNECT;
        }

    }

}
