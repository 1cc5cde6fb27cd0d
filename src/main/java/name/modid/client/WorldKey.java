/*
 * Gives one string for the world in play, read from the client's singleplayer server or its
 * multiplayer server entry, which are set separately.
 */
package name.modid.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.server.IntegratedServer;

/** Names the world that is loaded now. */
public final class WorldKey {
    private WorldKey() {}

    /** The singleplayer level's name, else the server's address, else "". */
    public static String current() {
        Minecraft mc = Minecraft.getInstance();
        IntegratedServer server = mc.getSingleplayerServer();
        // Checked first, so the level name wins when both are set.
        if (server != null) return server.getWorldData().getLevelName();
        ServerData data = mc.getCurrentServer();
        return data != null ? data.ip() : "";
    }
}
