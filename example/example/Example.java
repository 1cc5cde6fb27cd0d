/*
 * Runs the whole prediction once for a seed and chunk: it installs a new IntegratedServer as the
 * client's singleplayer world, then prints each ore feature's step index and biome check, each ore
 * type's block count with up to three positions, and, given a fourth argument, one loot roll.
 */
package example;

import java.util.List;
import name.modid.client.loot.LootRoller;
import name.modid.client.ore.*;
import name.modid.client.structure.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

/** The README's example: seed, chunk x, chunk z, loot table id. */
public final class Example {
    public static void main(String[] args) throws Exception {
        long seed = Long.parseLong(args[0]);
        int cx = Integer.parseInt(args[1]), cz = Integer.parseInt(args[2]);
        IntegratedServer server = new IntegratedServer("World " + seed, seed);
        Minecraft.getInstance().setSingleplayerServer(server);
        server.getLevel(Level.OVERWORLD).getChunkSource().getChunk(cx, cz);

        // getNoiseBiome takes 4-block cell coordinates, so cx << 2 | 2 is the third of the chunk's
        // four cells: cx = 3 gives 14, blocks 56 to 59 of 48 to 63; cx = -2 gives -6, blocks -24
        // to -21 of -32 to -17.
        ResourceKey<Biome> biome = ((Holder.Reference<Biome>) StructureFinder.dimensionView(StructureKind.Dim.OVERWORLD, seed)
                .resolver().getNoiseBiome(cx << 2 | 2, 0, cz << 2 | 2)).key();
        for (OrePredictor.OreSubFeature f : OrePredictor.features()) {
            // Polls until resolution leaves PENDING, without checking that it became READY.
            FeatureIndices.request(f.dim());
            while (FeatureIndices.state(f.dim()) == FeatureIndices.State.PENDING) Thread.sleep(10);
            System.out.println(f.dim() + " " + f.placed() + " index " + FeatureIndices.indexOf(f.dim(), f.placed())
                    + (f.dim() == OrePredictor.Dim.NETHER ? "" : ", in " + biome.identifier() + " " + FeatureIndices.allows(f.dim(), f.placed(), biome)));
        }
        List<OrePredictor.PredictedOre> veins;
        while ((veins = TerrainSim.veins(seed, cx, cz)) == null) Thread.sleep(10);
        for (OreType type : OreType.values())
            System.out.println(type + " " + veins.stream().filter(o -> o.type() == type).count() + " blocks, e.g. " + veins.stream()
                    .filter(o -> o.type() == type).limit(3).map(o -> o.x() + "," + o.y() + "," + o.z()).toList());
        if (args.length > 3)
            System.out.println("loot " + LootRoller.roll(ResourceKey.create(Registries.LOOT_TABLE, Identifier.parse(args[3])), seed));
    }
}
