// Stand-in for the game's server connection to one player: it keeps the packets sent.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

public class NetHandlerPlayServer {

    public final List<Packet> sentPackets = new ArrayList<Packet>();

    /**
     * Only recorded; nothing goes over a network.
     */
    public void func_147359_a(Packet packet) {
        sentPackets.add(packet);
    }

}
