/*
 * Runs net.fabricmc.loader.Launcher in a child JVM with this test's class path and checks the
 * output: the client entrypoint must run, and a chunk named in veinsim.oretrace must get one trace
 * line per vein.
 */
package name.modid;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.regex.*;
import org.junit.jupiter.api.Test;

class LaunchTest {
    static String launch(String trace, String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-Dveinsim.oretrace=" + trace,
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.Launcher"));
        // With no trace the -D argument at index 1 is removed, leaving the property unset.
        if (trace == null) command.remove(1);
        command.addAll(List.of(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes());
        assertEquals(0, process.waitFor(), out);
        return out;
    }

    @Test
    void launcherCallsTheClientEntrypoint() throws Exception {
        assertTrue(launch(null).contains("[VeinSim] Client initialized"));
    }

    @Test
    void oreTraceLogsEachVeinOfTheNamedChunkFromTheSeed() throws Exception {
        String out = launch("3,-2", "example.Example", "42", "3", "-2");
        Matcher vein = Pattern.compile("\\[ORETRACE] vanilla vein at (-?\\d+) -?\\d+ (-?\\d+) .*").matcher(out);
        List<String> veins = new ArrayList<>();
        while (vein.find()) {
            veins.add(vein.group());
            // >> 4 floors a block coordinate to its chunk: 52 gives 3, and -20 gives -2.
            assertEquals(3, Integer.parseInt(vein.group(1)) >> 4);
            assertEquals(-2, Integer.parseInt(vein.group(2)) >> 4);
        }
        assertFalse(veins.isEmpty());
        // Splitting on the marker gives one more piece than there are markers, so each vein must
        // have exactly one placed line.
        assertEquals(veins.size(), out.split("ORETRACE]   placed (true|false) draws").length - 1);
        assertFalse(launch("3,-2", "example.Example", "43", "3", "-2").contains(veins.get(0)));
        assertFalse(launch(null, "example.Example", "42", "3", "-2").contains("[ORETRACE]"));
    }
}
