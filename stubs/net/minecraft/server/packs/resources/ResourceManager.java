// Stand-in for Minecraft: the game's data, the data/<namespace>/... folders on the class path.
package net.minecraft.server.packs.resources;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;

public class ResourceManager {
    public Map<Identifier, Resource> listResources(String dir, Predicate<Identifier> filter) {
        Map<Identifier, Resource> found = new HashMap<>();
        try {
            for (URL url : Collections.list(ResourceManager.class.getClassLoader().getResources("data"))) {
                // Reads only data folders on the class path outside jars, while Minecraft reads
                // the loaded data packs.
                if (!url.getProtocol().equals("file")) continue;
                Path data = Path.of(URI.create(url.toString()));
                try (Stream<Path> files = Files.walk(data)) {
                    for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile).map(data::relativize)::iterator) {
                        if (f.getNameCount() < 3 || !f.getName(1).toString().equals(dir)) continue;
                        Identifier id = Identifier.fromNamespaceAndPath(f.getName(0).toString(), f.subpath(1, f.getNameCount()).toString().replace('\\', '/'));
                        if (filter.test(id)) found.put(id, () -> Files.newBufferedReader(data.resolve(f)));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }
}
