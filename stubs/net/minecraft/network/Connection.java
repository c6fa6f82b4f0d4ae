// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.network;

/** The client's link to the server it joined. */
public class Connection {
}
