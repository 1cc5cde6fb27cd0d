// Stand-in for Minecraft.
package net.minecraft.client.multiplayer;

/**
 * Only name and address here; the game's class also holds server status.
 */
public record ServerData(String name, String ip) {}
