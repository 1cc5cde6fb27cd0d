// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.material.rule.MaterialRule;

public record NoiseGeneratorSettings(NoiseSettings noiseSettings, Holder<MaterialRule> materialRule) {}
