// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** One file of the loaded assets. */
public record Resource(URL url) {
    public InputStream m_215507_() throws IOException { return url.openStream(); }
}
