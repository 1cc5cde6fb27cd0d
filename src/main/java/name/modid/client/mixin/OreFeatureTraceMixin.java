/*
 * Brackets OreFeature.place with two injections that share the chunk spec and the chunk test: the
 * one at the head logs the vein's position, configured size and the random's draw count, and the
 * one at return logs the result and the new count. Pairing the two lines shows how many draws one
 * vein used.
 */
package name.modid.client.mixin;

import name.modid.VeinSim;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.feature.OreFeature;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Diagnostic only. When the system property {@code veinsim.oretrace} names a
 * chunk ({@code "cx,cz"}), this logs every vanilla ore vein placed in that
 * chunk with its size and the random's draw count before and after placing.
 */
@Mixin(OreFeature.class)
public abstract class OreFeatureTraceMixin {

    /**
     * Read once when the class loads, so setting the property later has no effect, and null
     * switches both hooks off.
     */
    private static final String SPEC = System.getProperty("veinsim.oretrace");

    @Inject(method = "place", at = @At("HEAD"))
    private void veinSim$traceStart(WorldGenLevel level, ChunkGenerator gen, RandomSource rnd,
                                    BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        // The null test comes first so inChunk never splits a missing spec.
        if (SPEC == null || !inChunk(pos)) return;
        // -1 is logged when the random is not a WorldgenRandom, since only that type exposes a
        // draw count here.
        VeinSim.LOGGER.info("[ORETRACE] vanilla vein at {} {} {} size {} draws {}",
                pos.getX(), pos.getY(), pos.getZ(), ((OreFeature) (Object) this).size(),
                rnd instanceof WorldgenRandom w ? w.getCount() : -1);
    }

    @Inject(method = "place", at = @At("RETURN"))
    private void veinSim$traceEnd(WorldGenLevel level, ChunkGenerator gen, RandomSource rnd,
                                  BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        if (SPEC == null || !inChunk(pos)) return;
        VeinSim.LOGGER.info("[ORETRACE]   placed {} draws {}",
                cir.getReturnValue(), rnd instanceof WorldgenRandom w ? w.getCount() : -1);
    }

    private static boolean inChunk(BlockPos pos) {
        String[] parts = SPEC.split(",");
        // An arithmetic shift by 4 floors the division by 16, so block x 35 is chunk 2 and x -1 is
        // chunk -1.
        return pos.getX() >> 4 == Integer.parseInt(parts[0].trim())
                && pos.getZ() >> 4 == Integer.parseInt(parts[1].trim());
    }
}
