/*
 * Logs a fixed line once Fabric calls the client entrypoint; LaunchTest matches this exact text,
 * so rewording it breaks that test.
 */
package name.modid;

import net.fabricmc.api.ClientModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The client entrypoint that Fabric calls when it loads the mod. */
public class VeinSim implements ClientModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("veinsim");

    @Override
    public void onInitializeClient() {
        LOGGER.info("[VeinSim] Client initialized");
    }
}
