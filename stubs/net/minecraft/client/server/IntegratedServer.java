// Stand-in for Minecraft.
package net.minecraft.client.server;

import java.util.concurrent.*;
import net.minecraft.data.registries.VanillaRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.WorldData;

public class IntegratedServer {
    private final String levelName;
    private final ServerLevel overworld, nether;
    private final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "Server thread");
        t.setDaemon(true);
        return t;
    });

    public IntegratedServer(String levelName, long seed) {
        this.levelName = levelName;
        overworld = new ServerLevel(VanillaRegistries.createLookup(), seed, VanillaRegistries.generator(Level.OVERWORLD));
        nether = new ServerLevel(VanillaRegistries.createLookup(), seed, VanillaRegistries.generator(Level.NETHER));
    }

    /**
     * Any key but the Nether, the End too, gives the overworld; the game returns null for a
     * missing level.
     */
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return Level.NETHER.equals(dimension) ? nether : overworld; }
    public WorldData getWorldData() { return () -> levelName; }
    public void execute(Runnable task) { thread.execute(task); }
}
