package app.core;

import java.util.Collection;
import java.util.HashMap;

import dk.lantevik.opengl.GLTexture;
import dk.lantevik.opengl.TextureLibrary;

/**
 * The textures of a library by id. A texture that was reset keeps its slot and is filled again on
 * the next obtain.
 */
public class TextureCache {
    public final HashMap<Integer, GLTexture> textures;

    public TextureCache(int initialSize) {
        textures = new HashMap<Integer, GLTexture>(initialSize);
    }

    /** The texture stored under id, created for the library when there is none. */
    public GLTexture obtain(TextureLibrary library, int id) {
        GLTexture t = textures.get(id);
        if (t == null) {
            t = new GLTexture(library);
            textures.put(id, t);
        }
        return t;
    }

    /** The texture stored under id, or null when there is none or it was reset. */
    public GLTexture get(int id) {
        GLTexture t = textures.get(id);
        // Unlike obtain, this skips textures that are not allocated, so callers never get one that
        // still needs filling.
        return t != null && t.isAllocated() ? t : null;
    }

    public Collection<GLTexture> getAll() {
        // This is a live view of the map, so later obtains show up in it.
        return textures.values();
    }
}
