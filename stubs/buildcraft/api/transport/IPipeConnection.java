// Stand-in for the BuildCraft API's IPipeConnection: a tile that decides whether pipes connect to it.
package buildcraft.api.transport;

import net.minecraftforge.common.util.ForgeDirection;

public interface IPipeConnection {

    enum ConnectOverride {
        CONNECT, DISCONNECT, DEFAULT
    }

    ConnectOverride overridePipeConnection(IPipeTile.PipeType type, ForgeDirection with);

}
