// Stand-in for Minecraft.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.server.IntegratedServer;

public class Minecraft {
    /**
     * Exists at class load; the game sets its instance at startup.
     */
    private static final Minecraft INSTANCE = new Minecraft();
    private volatile IntegratedServer singleplayerServer;
    private volatile ServerData currentServer;
    public static Minecraft getInstance() { return INSTANCE; }
    public IntegratedServer getSingleplayerServer() { return singleplayerServer; }
    public void setSingleplayerServer(IntegratedServer server) { singleplayerServer = server; }
    public ServerData getCurrentServer() { return currentServer; }
    public void setCurrentServer(ServerData server) { currentServer = server; }
}
