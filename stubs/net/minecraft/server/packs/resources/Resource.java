// Stand-in for Minecraft.
package net.minecraft.server.packs.resources;

import java.io.*;

public interface Resource {
    BufferedReader openAsReader() throws IOException;
}
