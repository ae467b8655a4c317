package cylatec.tileentity.transport;

import buildcraft.api.transport.IInjectable;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;

import cylatec.IClientCode;
import cylatec.Main;

import net.minecraft.block.Block;
import net.minecraft.block.BlockChest;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

import org.lwjgl.opengl.GL11;

/**
 * One item stack inside a pipe. travelDistance runs 0 to 20 per pipe: 0 at the entry face, 10 at
 * the centre, 20 at the exit face, so each tick moves one twentieth of a block.
 */
public class TravelingStack {

    // How long it has been traveling.
    public int travelDistance = 0;
    /**
     * from and to are direction ordinals 0 to 5; from is the side entered, to the side it will
     * leave by.
     */
    public byte from = 0, to = 1;
    // The stack itself.
    public ItemStack stack;
    // The render list.
    @SideOnly(Side.CLIENT)
    public boolean hasDisplayList;
    @SideOnly(Side.CLIENT)
    public int displayList;
    // To bypass the valid directions thing, so it won't spazz out.
    public boolean setDirection = false;

    // Only visible within this package.
    protected TravelingStack(TileEntityItemPipe pipe, ItemStack stack, byte from) {
        this.stack = stack;
        this.travelDistance = 0;
        this.from = from;
    }

    protected TravelingStack(TileEntityItemPipe pipe, NBTTagCompound tag) {
        travelDistance = tag.func_74762_e("travelDistance");
        from = tag.func_74771_c("from");
        to = tag.func_74771_c("to");
        stack = ItemStack.func_77949_a(tag.func_74775_l("stack"));
        // A stack loaded at or past the centre already has its exit chosen, so it keeps it.
        if (travelDistance >= 10)
            setDirection = true;
    }

    protected void setDirectionValid(TileEntityItemPipe pipe) {
        ArrayList<Byte> validDirections = pipe.getValidDirections();

        // Don't allow 180 degree turns
        validDirections.remove(Byte.valueOf(from));

        // Go back if there is nothing else to do.
        if (validDirections.size() == 0) {
            // With no other connection the stack reverses toward its entry side, which may have
            // disconnected too and cause a drop.
            to = from;
        } else {
            // Picks uniformly at random among the remaining connections using the world's random.
            to = validDirections.get(pipe.func_145831_w().field_73012_v.nextInt(validDirections.size()));
        }
    }

    protected NBTTagCompound WriteData() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74768_a("travelDistance", travelDistance);
        tag.func_74774_a("from", from);
        tag.func_74774_a("to", to);
        // Assumes a non-null stack; update removes null stacks, but a stack saved before its next
        // update would fail here.
        tag.func_74782_a("stack", stack.func_77955_b(new NBTTagCompound()));
        return tag;
    }

    public void update(TileEntityItemPipe pipe) {
        if (stack == null) {
            pipe.stacks.remove(this);
            return;
        }

        // Advances along the way.
        travelDistance++;

        // Sanity check, just in case.
        if (from < 0 ||  from > 5) {
            // Keeps from valid as an index for dropItem and getOffsetPos.
            from = 0;
        }

        // Out in the open, we have no plans.
        if (travelDistance >= 10 && !setDirection) {
            setDirectionValid(pipe);
            setDirection = true;
        }

        // Another sanity check.
        if (to >= 0 && to <= 5) {
            if ((pipe.connections & (1 << to)) == 0) {
                // Before the centre a lost exit only triggers a new choice; past it the stack is
                // dropped as an item.
                if (travelDistance <= 10) {
                    // Recalculate the path of an item that is about to enter the pipe.
                    setDirectionValid(pipe);

                } else {
                    // If an item is either colliding with a block when it reaches the centre of the pipe, or it just lost its connection when it wouldn't have been otherwise (half block), spit out.

                    dropItem(pipe);
                    pipe.stacks.remove(this);
                }
            } else if (travelDistance > 20) {
                // At 21 the stack has passed the exit face and is handed on.
                ForgeDirection d = ForgeDirection.VALID_DIRECTIONS[to];
                TileEntity tile = pipe.func_145831_w().func_147438_o(pipe.field_145851_c + d.offsetX, pipe.field_145848_d + d.offsetY, pipe.field_145849_e + d.offsetZ);
                if (tile instanceof TileEntityItemPipe) {
                    TileEntityItemPipe pipe2 = (TileEntityItemPipe) tile;
                    pipe.stacks.remove(this);
                    pipe2.stacks.add(this);
                    // The stack now enters the next pipe from the face facing back toward this
                    // pipe and restarts at 0.
                    from = (byte) d.getOpposite().ordinal();
                    travelDistance = 0;
                    setDirectionValid(pipe2);
                } else {
                    // Execute some transport magicks.
                    transferStack(tile, d.getOpposite());
                    if (stack.field_77994_a > 0) {
                        travelDistance = 0;
                        // Leftover items bounce back: they re-enter this pipe from the side they
                        // failed to leave by.
                        from = to;
                        setDirectionValid(pipe);
                        // Frees the cached render list on the client so the returning stack gets
                        // redrawn.
                        Main.proxy.executeClientCode(new IClientCode() {
                            @Override
                            @SideOnly(Side.CLIENT)
                            public void execute() {
                                if (hasDisplayList) {
                                    hasDisplayList = false;
                                    GL11.glDeleteLists(displayList, 1);
                                }
                            }
                        });

                    } else
                        pipe.stacks.remove(this);
                }
            }
        } else {
            pipe.stacks.remove(this);
        }
    }

    // Transfers as much of the stack as possible to a given tile entity. The side value is where the stack is coming from.
    protected void transferStack(TileEntity tile, ForgeDirection side) {
        // Only the server moves items into inventories.
        if (tile.func_145831_w().field_72995_K)
            return;
        int sideIndex = side.ordinal();
        // Inventories using vanilla/Forge mechanics.
        if (tile instanceof IInventory) {
            // Check for double chests.
            IInventory inv = (IInventory) tile;
            if (inv instanceof TileEntityChest) {
                // Swaps in the combined inventory so a double chest fills as one unit.
                Block block = tile.func_145831_w().func_147439_a(tile.field_145851_c, tile.field_145848_d, tile.field_145849_e);
                if (block instanceof BlockChest)
                    inv = ((BlockChest) block).func_149951_m(tile.func_145831_w(), tile.field_145851_c, tile.field_145848_d, tile.field_145849_e);
                // A chest under a solid block gives no combined inventory; it fills on its own.
                if (inv == null)
                    inv = (IInventory) tile;
            }

            // Do we need to worry about exposed slots?
            ISidedInventory sided = null;
            int[] slots;
            if (inv instanceof ISidedInventory) {
                sided = (ISidedInventory) inv;
                slots = sided.func_94128_d(sideIndex);
            } else {
                int i = inv.func_70302_i_();
                slots = new int[i];
                for (int j = 0; j < i; j++)
                    slots[j] = j;
            }
            // Fill matching stacks first, remember empty slots for later.
            ArrayList<Integer> emptySlots = new ArrayList<Integer>();
            for (int slot : slots) {
                ItemStack inSlot = inv.func_70301_a(slot);
                if (inSlot == null)
                    emptySlots.add(slot);
                else {
                    // The big boy statements.
                    if (inv.func_94041_b(slot, stack) && (sided == null || sided.func_102007_a(slot, stack, sideIndex))) {
                        // Determine the maximum size of the slot.
                        int maxIn = Math.min(stack.func_77976_d(), inv.func_70297_j_());
                        // Merges only with the same item, damage and tag data.
                        if (inSlot.func_77973_b() == stack.func_77973_b() && inSlot.func_77960_j() == stack.func_77960_j() && ItemStack.func_77970_a(stack, inSlot)) {
                            int toAdd = Math.min(maxIn - inSlot.field_77994_a, stack.field_77994_a);
                            if (toAdd > 0) {
                                inSlot.field_77994_a += toAdd;
                                stack.field_77994_a -= toAdd;
                                inv.func_70296_d();
                            }
                        }
                        // Check if the stack is still existent.
                        if (stack.field_77994_a <= 0)
                            return;
                    }
                }
            }
            // Check for empty slots.
            for (int slot : emptySlots) {
                if (inv.func_94041_b(slot, stack) && (sided == null || sided.func_102007_a(slot, stack, sideIndex))) {
                    int maxIn = Math.min(stack.func_77976_d(), inv.func_70297_j_());
                    // splitStack removes the moved count from this stack and inserts it into the
                    // empty slot.
                    inv.func_70299_a(slot, stack.func_77979_a(Math.min(maxIn, stack.field_77994_a)));
                    if (stack.field_77994_a <= 0)
                        return;
                }
            }
        }
        // Buildcraft compatibility.
        if (tile instanceof IInjectable) {
            // The true argument performs the injection; the returned count is subtracted from what
            // remains.
            stack.field_77994_a -= ((IInjectable) tile).injectItem(stack, true, side, null);
            if (stack.field_77994_a <= 0)
                return;
        }
    }

    public void dropItem(TileEntityItemPipe pipe) {
        if (pipe.func_145831_w().field_72995_K)
            return;
        ForgeDirection fromDirection = ForgeDirection.VALID_DIRECTIONS[from];
        ForgeDirection toDirection = ForgeDirection.VALID_DIRECTIONS[to];
        World world = pipe.func_145831_w();
        double x = pipe.field_145851_c + 0.5, y = pipe.field_145848_d + 0.5, z = pipe.field_145849_e + 0.5;
        
        // The proper distance for the entity to spit out at.
        int dis = 0;
        ForgeDirection d;
        // Places the item where it is shown: before the centre it sits on the entry side, after it
        // on the exit side.
        if (travelDistance < 10) {
            d = fromDirection;
            dis = 10 - travelDistance;
        } else {
            d = toDirection;
            dis = travelDistance - 10;
        }
        // Example: travelDistance 15 heading east gives x plus 5/20, a quarter block east of the
        // centre.
        x += dis * d.offsetX / 20.0;
        y += dis * d.offsetY / 20.0;
        z += dis * d.offsetZ / 20.0;
        EntityItem item = new EntityItem(world, x, y, z, stack);
        world.func_72838_d(item);
    }

    // Only called on the client.
    @SideOnly(Side.CLIENT)
    public double[] getOffsetPos(float partial) {
        ForgeDirection fromDirection = ForgeDirection.VALID_DIRECTIONS[from];
        ForgeDirection toDirection = ForgeDirection.VALID_DIRECTIONS[to];
        double dis = 0;
        ForgeDirection d;
        if (travelDistance < 10) {
            d = fromDirection;
            dis = 10 - (travelDistance + partial);
        } else {
            d = toDirection;
            dis = travelDistance + partial - 10;
        }
        // Same mapping as dropItem, relative to the block corner and smoothed by partial ticks.
        double x = 0.5 + dis * d.offsetX / 20F;
        double y = 0.5 + dis * d.offsetY / 20F;
        double z = 0.5 + dis * d.offsetZ / 20F;
        return new double[] { x, y, z };
    }

    public ItemStack getItemStack() {
        return stack;
    }

}
