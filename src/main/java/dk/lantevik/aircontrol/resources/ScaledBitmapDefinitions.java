package dk.lantevik.aircontrol.resources;

import engine.TexCoords;
import engine.TextFont;
import engine.Texture;
import engine.TextureManager;

import dk.lantevik.aircontrol.R;
import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLRegistry$TextSize;
import dk.lantevik.opengl.TextureLibrary;
import dk.lantevik.opengl.TextureLibrary$RenderType;
import dk.lantevik.resources.ScaledBitmapFactory;
import dk.lantevik.resources.ScaledBitmapFactory$LibraryType;

public class ScaledBitmapDefinitions {
    public static final TextureLibrary$RenderType renderType = TextureLibrary$RenderType.MIPMAP_FAST;

    /**
     * Registers every long-lived texture: the raw resources listed by hand, then each LONG enum
     * entry. GLRegistry.init() must run first, since longLibrary is read from the registry.
     */
    public static void loadResources() {
        GLRegistry.init();

        // The font is built on longLibrary, so it lives in the same library as the startup
        // textures.
        GLRegistry.textFont = new TextFont(GLRegistry.longLibrary, GLRegistry$TextSize.Small);

        TextureLibrary l = GLRegistry.longLibrary;

        //UI elements
        l.add(R.raw.igbtn_fastforward);
        l.add(R.raw.igbtn_pause);
        l.add(R.raw.igbtn_play);
        l.add(R.raw.arrow);

        l.add(R.raw.effect_fg_runwayhighlight_320);
        l.add(R.raw.effect_fg_helipadhighlight_320);
        l.add(R.raw.effect_fg_planehighlight_320);

        //Backgrounds
        l.add(R.raw.effect_bg_cloud1_480);
        l.add(R.raw.effect_bg_cloud2_480);

        // Only LONG entries are built here; GUI and SHORT entries are created later through
        // createTexture. Adding a LONG entry to the enum makes it load at startup.
        for (int i = 0; i < ScaledBitmapDefinitions$Drawable.values().length; ++i) {
            if (ScaledBitmapDefinitions$Drawable.values()[i].resDef.libraryType == ScaledBitmapFactory$LibraryType.LONG) {
                createTexture(ScaledBitmapDefinitions$Drawable.values()[i]);
            }
        }
        TextureManager.flush();
    }

    public static Texture createTexture(ScaledBitmapDefinitions$Drawable drawable) {
        return createTextureIn(libraryFor(drawable.resDef.libraryType), drawable);
    }

    /**
     * Throws IllegalStateException when the factory gives no valid texture, so callers never get a
     * half-built one.
     */
    public static Texture createTextureIn(TextureLibrary library, ScaledBitmapDefinitions$Drawable drawable) {
        Texture t = ScaledBitmapFactory.create(library, drawable.resDef);
        t.drawable = drawable;
        if (t == null || !t.isValid()) {
            throw new IllegalStateException("Unable to create texture for drawable: " + drawable);
        }
        return t;
    }


    /**
     * Maps each library type to its registry library; libraries are read from GLRegistry at call
     * time.
     */
    private static TextureLibrary libraryFor(ScaledBitmapFactory$LibraryType libraryType) {
        switch (libraryType) {
            case LONG:
                return GLRegistry.longLibrary;
            case SHORT:
                return GLRegistry.shortLibrary;
            case GUI:
                return GLRegistry.guiLibrary;
            default:
                return null;
        }
    }

    /**
     * Only the two stretchable GUI drawables get coordinates; every other drawable returns null.
     * The window .49 to .51 covers the central 2% of the image on each axis.
     */
    public static TexCoords getTexCoords(ScaledBitmapDefinitions$Drawable drawable) {
        TexCoords texCoords = null;

        switch (drawable) {
            case uiButtonOutline:
                texCoords = new TexCoords(.49f, .49f, .51f, .51f);
                break;
            case dialogBackground:
                texCoords = new TexCoords(.49f, .49f, .51f, .51f);
                break;
        }
        return texCoords;
    }
}
