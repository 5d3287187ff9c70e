/*
 * Defines the game's texture catalogue and loads those textures into three shared GLRegistry
 * libraries. The Drawable enum lists each texture with its library class, render and tile types,
 * and one or more SizeVariants, each an integer paired with a raw resource. loadResources runs at
 * startup: it builds the symbol font, adds a hand-listed set of raw resources, and loads every
 * LONG entry into mainTextures. GUI and SHORT entries load only when getTexture is called, into
 * uiTextures or effectTextures. clearCache frees only those two libraries, and getNinePatchInfo
 * supplies stretch insets for two GUI entries.
 */
package dk.lantevik.aircontrol.resources;

import app.core.AppConfig;
import app.core.GlStateHelper;

import dk.lantevik.aircontrol.R;
import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLTexture;
import dk.lantevik.opengl.NinePatchFactory;
import dk.lantevik.opengl.SymbolFont;
import dk.lantevik.opengl.TextureLibrary;
import dk.lantevik.resources.ScaledBitmapFactory;

/**
 * Has only static members; all the state it reads and writes is in GLRegistry fields, so every
 * caller shares one set of texture libraries.
 */
public class ScaledBitmapDefinitions {
    /**
     * Fixed at MIPMAP_FAST. The Drawable constructors below pass DEFAULT_NICE or their own
     * renderType argument, so changing this constant does not change any entry's render type.
     */
    public static final TextureLibrary.RenderType renderType = TextureLibrary.RenderType.MIPMAP_FAST;

    /**
     * Registers every long-lived texture: the raw resources listed by hand, then each LONG enum
     * entry. GLRegistry.init() must run first, since mainTextures is read from the registry.
     */
    public static void loadResources() {
        GLRegistry.initTextSystems();

        // The font is built on mainTextures, so it lives in the same library as the startup
        // textures.
        GLRegistry.symbolFont = new SymbolFont(GLRegistry.mainTextures, GLRegistry.TextSize.Small);

        // Local alias for the raw resources listed next. These are added by raw id straight to
        // mainTextures, without going through ScaledBitmapFactory, so no SizeVariant selection
        // applies to them.
        TextureLibrary l = GLRegistry.mainTextures;

        //UI elements
        l.add(R.raw.igbtn_fastforward);
        l.add(R.raw.igbtn_pause);
        l.add(R.raw.igbtn_play);
        l.add(R.raw.arrow);

        // Like every texture added in this list, these go into mainTextures, which clearCache
        // never touches, so they stay loaded for the whole session.
        l.add(R.raw.effect_fg_runwayhighlight_320);
        l.add(R.raw.effect_fg_helipadhighlight_320);
        l.add(R.raw.effect_fg_planehighlight_320);

        //Backgrounds
        l.add(R.raw.effect_bg_cloud1_480);
        l.add(R.raw.effect_bg_cloud2_480);

        // Walks every Drawable in declaration order and loads only the LONG ones. Trace:
        // PLANE_WARNING is LONG and loads now; ZEPPELIN_WARNING is SHORT and is skipped until
        // someone asks for it. In the current list six entries are LONG: PLANE_WARNING, the three
        // ARRIVAL_WARNING entries without HD, and the two LINE entries.
        for (int i = 0; i < Drawable.values().length; ++i) {
            // Only the libraryType field of the spec decides between eager and on-demand loading.
            // Switching an entry to LONG moves it into mainTextures and into this startup pass.
            if (Drawable.values()[i].resDef.libraryType == ScaledBitmapFactory.LibraryType.LONG) {
                // The returned texture is discarded; the call is made for its loading side effect.
                // If any LONG entry fails to load, getRegistryTexture throws IllegalStateException
                // and startup stops here, so no partial set of warning textures reaches the game.
                getTexture(Drawable.values()[i]);
            }
        }
        // Runs after every startup texture has been registered, applying the registry's game GL
        // state to the shared context as the last step of loading.
        GLRegistry.gameState.apply(GlStateHelper.context);
    }

    /**
     * Resolves the library from the entry's own libraryType and then delegates, so a Drawable
     * always lands in the library its enum declaration names. For example, mapDesert is SHORT, so
     * it resolves to effectTextures.
     */
    public static GLTexture getTexture(Drawable drawable) {
        return getRegistryTexture(libraryFor(drawable.resDef.libraryType), drawable);
    }

    /**
     * Public so a caller can load a Drawable into a library other than the one its libraryType
     * names. In that case the texture's library depends on the argument passed here, not on the
     * entry.
     */
    public static GLTexture getRegistryTexture(TextureLibrary library, Drawable drawable) {
        // The whole TextureSpec is passed, so the choice among the entry's SizeVariants and the
        // render and tile settings is made inside loadScaled.
        GLTexture t = ScaledBitmapFactory.loadScaled(library, drawable.resDef);
        // Treats a null result and an unallocated texture alike: either one is reported as an
        // exception rather than handed back. Callers therefore never receive an unusable texture
        // from this method.
        if (t == null || !t.isAllocated()) {
            // The message names the enum constant, because enum toString yields its declared name,
            // for example "mapDesert".
            throw new IllegalStateException("Unable to create texture for drawable: " + drawable);
        }
        // Tags the texture with the Drawable that produced it, so the texture object can be traced
        // back to its catalogue entry.
        t.debugInfo = drawable;
        return t;
    }


    /**
     * Frees the GL copies of the textures built on demand (GUI and SHORT), so the next frame loads
     * them again from their sources; the startup textures stay. Runs on the GL thread.
     */
    public static void clearCache() {
        // uiTextures holds the GUI entries and effectTextures the SHORT entries, per libraryFor.
        // Both releases use the same GlStateHelper.context, the context loadResources also uses.
        GLRegistry.uiTextures.releaseAllGl(GlStateHelper.context);
        GLRegistry.effectTextures.releaseAllGl(GlStateHelper.context);
    }

    /**
     * Fixed mapping: LONG to mainTextures, SHORT to effectTextures, GUI to uiTextures. The default
     * branch returns null for any other LibraryType value, and getTexture hands that null straight
     * on to loadScaled.
     */
    private static TextureLibrary libraryFor(ScaledBitmapFactory.LibraryType libraryType) {
        switch (libraryType) {
            case LONG:
                return GLRegistry.mainTextures;
            case SHORT:
                return GLRegistry.effectTextures;
            case GUI:
                return GLRegistry.uiTextures;
            default:
                return null;
        }
    }

    /**
     * Returns stretch insets only for the entries named in the switch and null for every other
     * Drawable, so callers must check for null. Passing a null drawable makes the enum switch
     * throw NullPointerException.
     */
    public static NinePatchFactory.Insets getNinePatchInfo(Drawable drawable) {
        NinePatchFactory.Insets texCoords = null;

        switch (drawable) {
            // Each call builds a new Insets object. For example, two calls for uiButtonOutline
            // return two distinct objects with equal values.
            case uiButtonOutline:
                texCoords = new NinePatchFactory.Insets(.49f, .49f, .51f, .51f);
                break;
            // Uses the same four values as uiButtonOutline, so the dialog background and the
            // button outline stretch in the same way.
            case dialogBackground:
                texCoords = new NinePatchFactory.Insets(.49f, .49f, .51f, .51f);
                break;
        }
        return texCoords;
    }

    /**
     * Each constant holds one TextureSpec built by its constructor. The constructor used is picked
     * by argument types: a library type followed only by SizeVariants takes the first, an added
     * render type and tile type take the second, and an int after the library type takes the
     * third.
     */
    public enum Drawable {
    	/**
    	 * GUI entries go to the GUI library and are built on demand, not at startup. getNinePatchInfo
    	 * gives this entry a centre window.
    	 */
    	uiButtonOutline(ScaledBitmapFactory.LibraryType.GUI, new ScaledBitmapFactory.SizeVariant(320, R.raw.ui_button_outline)),

    	/**
    	 * The help slides each have a single SizeVariant, so loadScaled has only one resource to
    	 * choose from for any of them.
    	 */
    	helpSlide1(ScaledBitmapFactory.LibraryType.GUI, new ScaledBitmapFactory.SizeVariant(240, R.raw.slide_1_drag_aircraft)),
    	helpSlide2(ScaledBitmapFactory.LibraryType.GUI, new ScaledBitmapFactory.SizeVariant(240, R.raw.slide_2_white_landingpath)),
    	helpSlide3(ScaledBitmapFactory.LibraryType.GUI, new ScaledBitmapFactory.SizeVariant(240, R.raw.slide_3_landing_zones)),
    	helpSlide4(ScaledBitmapFactory.LibraryType.GUI, new ScaledBitmapFactory.SizeVariant(240, R.raw.slide_4_crash)),
    	helpSlide5(ScaledBitmapFactory.LibraryType.GUI, new ScaledBitmapFactory.SizeVariant(240, R.raw.slide_5_entering)),
    	/**
    	 * Like the checkboxes and dialogBackground that follow, this is a GUI entry with one
    	 * variant keyed 480. It loads into uiTextures on first request and is dropped again by
    	 * clearCache.
    	 */
    	soundIsOn(ScaledBitmapFactory.LibraryType.GUI, new ScaledBitmapFactory.SizeVariant(480, R.raw.button_sound_is_on)), 
    	soundIsOff(ScaledBitmapFactory.LibraryType.GUI, new ScaledBitmapFactory.SizeVariant(480, R.raw.button_sound_is_off)),
    	checkBoxChecked(ScaledBitmapFactory.LibraryType.GUI, new ScaledBitmapFactory.SizeVariant(480, R.raw.checkbox_checked)), 
    	/**
    	 * Besides the GUI entries, this declaration holds the maps and aircraft. The map entries
    	 * read R.integer.map_size through AppConfig.getResources() once, when the enum class is
    	 * first initialised, so those resources must be readable before any Drawable is touched.
    	 * mapZeppelin is the exception and uses a fixed 480. The HD aircraft have one 752 variant
    	 * each; the others have four, keyed 240, 320, 480 and 752.
    	 */
    	checkBoxUnChecked(ScaledBitmapFactory.LibraryType.GUI,
    			new ScaledBitmapFactory.SizeVariant(480, R.raw.checkbox_unchecked)), dialogBackground(ScaledBitmapFactory.LibraryType.GUI,
    			new ScaledBitmapFactory.SizeVariant(480, R.raw.dialog_background)), mapGreenFields(ScaledBitmapFactory.LibraryType.SHORT,
    			new ScaledBitmapFactory.SizeVariant(AppConfig.getResources().getInteger(R.integer.map_size), R.raw.map_greenfields)), mapDesert(ScaledBitmapFactory.LibraryType.SHORT,
    			new ScaledBitmapFactory.SizeVariant(AppConfig.getResources().getInteger(R.integer.map_size), R.raw.map_desert)), mapHdDesertCarrier(ScaledBitmapFactory.LibraryType.SHORT,
    			new ScaledBitmapFactory.SizeVariant(AppConfig.getResources().getInteger(R.integer.map_size), R.raw.map_desert_carrier_hd)), mapCarrier(ScaledBitmapFactory.LibraryType.SHORT,
    			new ScaledBitmapFactory.SizeVariant(AppConfig.getResources().getInteger(R.integer.map_size), R.raw.map_carrier)), mapZeppelin(ScaledBitmapFactory.LibraryType.SHORT,
    			new ScaledBitmapFactory.SizeVariant(480, R.raw.map_zeppelin)), mapDesertBank(ScaledBitmapFactory.LibraryType.SHORT,
    			new ScaledBitmapFactory.SizeVariant(AppConfig.getResources().getInteger(R.integer.map_size), R.raw.map_desert_bank)), FLY_GREEN_MEDIUM_PLANE_HD(ScaledBitmapFactory.LibraryType.SHORT,
    			new ScaledBitmapFactory.SizeVariant(752, R.raw.fly_stort_propelfly_hd)), FLY_GREEN_FAST_PLANE_HD(ScaledBitmapFactory.LibraryType.SHORT,
    			new ScaledBitmapFactory.SizeVariant(752, R.raw.fly_jumbo_hd)), FLY_GREEN_SMALL_PLANE_HD(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(752,
    			R.raw.fly_propelfly2_hd)), FLY_GREEN_HELI1_HD(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(752, R.raw.helikopter1_hd)), FLY_GREEN_HELI2_HD(ScaledBitmapFactory.LibraryType.SHORT,
    			new ScaledBitmapFactory.SizeVariant(752, R.raw.helikopter2_hd)), FLY_GREEN_HELI3_HD(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(752,
    			R.raw.helikopter3_hd)), FLY_GREEN_CARGO_JET_HD(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(752, R.raw.fly_jet_hd)), FLY_GREEN_CARGO_SUPERJET_HD(
    			ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(752, R.raw.fly_superjet_hd)), FLY_CARRIER_B2_W_HD(ScaledBitmapFactory.LibraryType.SHORT,
    			new ScaledBitmapFactory.SizeVariant(752, R.raw.fly_carrier_b2_w_hd)), FLY_CARRIER_SPECIAL_C_HD(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(752,
    			R.raw.fly_carrier_special_c_hd)), FLY_CARRIER_SPECIAL_W_HD(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(752,
    			R.raw.fly_carrier_special_w_hd)), FLY_MILITARY_HELI1_HD(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(752,
    			R.raw.heli_millitary_1_hd)), FLY_MILITARY_HELI2_HD(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(752,
    			R.raw.heli_millitary_2_hd)), FLY_MILITARY_HELI3_HD(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(752,
    			R.raw.heli_millitary_3_hd)), FLY_GREEN_MEDIUM_PLANE(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240,
    			R.raw.fly_stort_propelfly_240), new ScaledBitmapFactory.SizeVariant(320, R.raw.fly_stort_propelfly_320), new ScaledBitmapFactory.SizeVariant(480,
    			R.raw.fly_stort_propelfly_480), new ScaledBitmapFactory.SizeVariant(752, R.raw.fly_stort_propelfly_752)), FLY_GREEN_FAST_PLANE(ScaledBitmapFactory.LibraryType.SHORT,
    			new ScaledBitmapFactory.SizeVariant(240, R.raw.fly_jumbo_240), new ScaledBitmapFactory.SizeVariant(320, R.raw.fly_jumbo_320), new ScaledBitmapFactory.SizeVariant(480, R.raw.fly_jumbo_480),
    			new ScaledBitmapFactory.SizeVariant(752, R.raw.fly_jumbo_752)), FLY_GREEN_SMALL_PLANE(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240,
    			R.raw.fly_propelfly2_240), new ScaledBitmapFactory.SizeVariant(320, R.raw.fly_propelfly2_320), new ScaledBitmapFactory.SizeVariant(480, R.raw.fly_propelfly2_480),
    			new ScaledBitmapFactory.SizeVariant(752, R.raw.fly_propelfly2_752)), FLY_GREEN_HELI1(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240,
    			R.raw.helikopter1_240), new ScaledBitmapFactory.SizeVariant(320, R.raw.helikopter1_320), new ScaledBitmapFactory.SizeVariant(480, R.raw.helikopter1_480),
    			new ScaledBitmapFactory.SizeVariant(752, R.raw.helikopter1_752)), FLY_GREEN_HELI2(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240,
    			R.raw.helikopter2_240), new ScaledBitmapFactory.SizeVariant(320, R.raw.helikopter2_320), new ScaledBitmapFactory.SizeVariant(480, R.raw.helikopter2_480),
    			new ScaledBitmapFactory.SizeVariant(752, R.raw.helikopter2_752)), FLY_GREEN_HELI3(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240,
    			R.raw.helikopter3_240), new ScaledBitmapFactory.SizeVariant(320, R.raw.helikopter3_320), new ScaledBitmapFactory.SizeVariant(480, R.raw.helikopter3_480),
    			new ScaledBitmapFactory.SizeVariant(752, R.raw.helikopter3_752)), FLY_GREEN_CARGO_JET(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240,
    			R.raw.fly_jet_240), new ScaledBitmapFactory.SizeVariant(320, R.raw.fly_jet_320), new ScaledBitmapFactory.SizeVariant(480, R.raw.fly_jet_480),
    			new ScaledBitmapFactory.SizeVariant(752, R.raw.fly_jet_752)), FLY_GREEN_CARGO_SUPERJET(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240,
    			R.raw.fly_superjet_240), new ScaledBitmapFactory.SizeVariant(320, R.raw.fly_superjet_320), new ScaledBitmapFactory.SizeVariant(480, R.raw.fly_superjet_480),
    			new ScaledBitmapFactory.SizeVariant(752, R.raw.fly_superjet_752)),

    	// Carrier version of planes
    	FLY_CARRIER_B2_C(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240, R.raw.fly_carrier_b2_c_240), new ScaledBitmapFactory.SizeVariant(320,
    			R.raw.fly_carrier_b2_c_320), new ScaledBitmapFactory.SizeVariant(480, R.raw.fly_carrier_b2_c_480), new ScaledBitmapFactory.SizeVariant(752, R.raw.fly_carrier_b2_c_752)), FLY_CARRIER_B2_W(
    			ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240, R.raw.fly_carrier_b2_w_240), new ScaledBitmapFactory.SizeVariant(320, R.raw.fly_carrier_b2_w_320),
    			new ScaledBitmapFactory.SizeVariant(480, R.raw.fly_carrier_b2_w_480), new ScaledBitmapFactory.SizeVariant(752, R.raw.fly_carrier_b2_w_752)), FLY_CARRIER_SPECIAL_C(
    			ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240, R.raw.fly_carrier_special_c_240), new ScaledBitmapFactory.SizeVariant(320,
    					R.raw.fly_carrier_special_c_320), new ScaledBitmapFactory.SizeVariant(480, R.raw.fly_carrier_special_c_480), new ScaledBitmapFactory.SizeVariant(752,
    					R.raw.fly_carrier_special_c_752)), FLY_CARRIER_SPECIAL_W(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240,
    			R.raw.fly_carrier_special_w_240), new ScaledBitmapFactory.SizeVariant(320, R.raw.fly_carrier_special_w_320), new ScaledBitmapFactory.SizeVariant(480,
    			R.raw.fly_carrier_special_w_480), new ScaledBitmapFactory.SizeVariant(752, R.raw.fly_carrier_special_w_752)), FLY_CARRIER_JET_C(
    			ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240, R.raw.fly_carrier_jet_c_240), new ScaledBitmapFactory.SizeVariant(320,
    					R.raw.fly_carrier_jet_c_320), new ScaledBitmapFactory.SizeVariant(480, R.raw.fly_carrier_jet_c_480), new ScaledBitmapFactory.SizeVariant(752,
    					R.raw.fly_carrier_jet_c_752)), FLY_CARRIER_JET_W(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240,
    			R.raw.fly_carrier_jet_w_240), new ScaledBitmapFactory.SizeVariant(320, R.raw.fly_carrier_jet_w_320), new ScaledBitmapFactory.SizeVariant(480,
    			R.raw.fly_carrier_jet_w_480), new ScaledBitmapFactory.SizeVariant(752, R.raw.fly_carrier_jet_w_752)), FLY_CARRIER_SUPERJET_C(
    			ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240, R.raw.fly_carrier_superjet_c_240), new ScaledBitmapFactory.SizeVariant(320,
    					R.raw.fly_carrier_superjet_c_320), new ScaledBitmapFactory.SizeVariant(480, R.raw.fly_carrier_superjet_c_480), new ScaledBitmapFactory.SizeVariant(752,
    					R.raw.fly_carrier_superjet_c_752)), FLY_CARRIER_SUPERJET_W(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240,
    			R.raw.fly_carrier_superjet_w_240), new ScaledBitmapFactory.SizeVariant(320, R.raw.fly_carrier_superjet_w_320), new ScaledBitmapFactory.SizeVariant(480,
    			R.raw.fly_carrier_superjet_w_480), new ScaledBitmapFactory.SizeVariant(752, R.raw.fly_carrier_superjet_w_752)), FLY_CARRIER_HELI1_C(
    			ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240, R.raw.fly_carrier_helicopter1_c_240), new ScaledBitmapFactory.SizeVariant(320,
    					R.raw.fly_carrier_helicopter1_c_320), new ScaledBitmapFactory.SizeVariant(480, R.raw.fly_carrier_helicopter1_c_480), new ScaledBitmapFactory.SizeVariant(752,
    					R.raw.fly_carrier_helicopter1_c_752)), FLY_CARRIER_HELI2_C(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240,
    			R.raw.fly_carrier_helicopter2_c_240), new ScaledBitmapFactory.SizeVariant(320, R.raw.fly_carrier_helicopter2_c_320), new ScaledBitmapFactory.SizeVariant(480,
    			R.raw.fly_carrier_helicopter2_c_480), new ScaledBitmapFactory.SizeVariant(752, R.raw.fly_carrier_helicopter2_c_752)), FLY_CARRIER_HELI3_C(
    			ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240, R.raw.fly_carrier_helicopter3_c_240), new ScaledBitmapFactory.SizeVariant(320,
    					R.raw.fly_carrier_helicopter3_c_320), new ScaledBitmapFactory.SizeVariant(480, R.raw.fly_carrier_helicopter3_c_480), new ScaledBitmapFactory.SizeVariant(752,
    					R.raw.fly_carrier_helicopter3_c_752)), FLY_CARRIER_HELI1_W(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240,
    			R.raw.fly_carrier_helicopter1_w_240), new ScaledBitmapFactory.SizeVariant(320, R.raw.fly_carrier_helicopter1_w_320), new ScaledBitmapFactory.SizeVariant(480,
    			R.raw.fly_carrier_helicopter1_w_480), new ScaledBitmapFactory.SizeVariant(752, R.raw.fly_carrier_helicopter1_w_752)), FLY_CARRIER_HELI2_W(
    			ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240, R.raw.fly_carrier_helicopter2_w_240), new ScaledBitmapFactory.SizeVariant(320,
    					R.raw.fly_carrier_helicopter2_w_320), new ScaledBitmapFactory.SizeVariant(480, R.raw.fly_carrier_helicopter2_w_480), new ScaledBitmapFactory.SizeVariant(752,
    					R.raw.fly_carrier_helicopter2_w_752)), FLY_CARRIER_HELI3_W(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240,
    			R.raw.fly_carrier_helicopter3_w_240), new ScaledBitmapFactory.SizeVariant(320, R.raw.fly_carrier_helicopter3_w_320), new ScaledBitmapFactory.SizeVariant(480,
    			R.raw.fly_carrier_helicopter3_w_480), new ScaledBitmapFactory.SizeVariant(752, R.raw.fly_carrier_helicopter3_w_752)),

    	// ZEPMAP
    	FLY_ZEPMAP_ZEPPELIN_C(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240, R.raw.fly_zeppelin_zeppelin_c_240), new ScaledBitmapFactory.SizeVariant(320,
    			R.raw.fly_zeppelin_zeppelin_c_320), new ScaledBitmapFactory.SizeVariant(480, R.raw.fly_zeppelin_zeppelin_c_480), new ScaledBitmapFactory.SizeVariant(752,
    			R.raw.fly_zeppelin_zeppelin_c_752)), FLY_ZEPMAP_ZEPPELIN_W(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240,
    			R.raw.fly_zeppelin_zeppelin_w_240), new ScaledBitmapFactory.SizeVariant(320, R.raw.fly_zeppelin_zeppelin_w_320), new ScaledBitmapFactory.SizeVariant(480,
    			R.raw.fly_zeppelin_zeppelin_w_480), new ScaledBitmapFactory.SizeVariant(752, R.raw.fly_zeppelin_zeppelin_w_752)), FLY_ZEPMAP_SMALL_C(
    			ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240, R.raw.fly_zeppelin_small_plane_c_240), new ScaledBitmapFactory.SizeVariant(320,
    					R.raw.fly_zeppelin_small_plane_c_320), new ScaledBitmapFactory.SizeVariant(480, R.raw.fly_zeppelin_small_plane_c_480), new ScaledBitmapFactory.SizeVariant(752,
    					R.raw.fly_zeppelin_small_plane_c_752)), FLY_ZEPMAP_SMALL_W(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240,
    			R.raw.fly_zeppelin_small_plane_w_240), new ScaledBitmapFactory.SizeVariant(320, R.raw.fly_zeppelin_small_plane_w_320), new ScaledBitmapFactory.SizeVariant(480,
    			R.raw.fly_zeppelin_small_plane_w_480), new ScaledBitmapFactory.SizeVariant(752, R.raw.fly_zeppelin_small_plane_w_752)), FLY_ZEPMAP_MEDIUM_C(
    			ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240, R.raw.fly_zeppelin_medium_plane_c_240), new ScaledBitmapFactory.SizeVariant(320,
    					R.raw.fly_zeppelin_medium_plane_c_320), new ScaledBitmapFactory.SizeVariant(480, R.raw.fly_zeppelin_medium_plane_c_480), new ScaledBitmapFactory.SizeVariant(752,
    					R.raw.fly_zeppelin_medium_plane_c_752)), FLY_ZEPMAP_MEDIUM_W(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240,
    			R.raw.fly_zeppelin_medium_plane_w_240), new ScaledBitmapFactory.SizeVariant(320, R.raw.fly_zeppelin_medium_plane_w_320), new ScaledBitmapFactory.SizeVariant(480,
    			R.raw.fly_zeppelin_medium_plane_w_480), new ScaledBitmapFactory.SizeVariant(752, R.raw.fly_zeppelin_medium_plane_w_752)), FLY_ZEPMAP_BIG_DOUBLE_C(
    			ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240, R.raw.fly_zeppelin_big_double_c_240), new ScaledBitmapFactory.SizeVariant(320,
    					R.raw.fly_zeppelin_big_double_c_320), new ScaledBitmapFactory.SizeVariant(480, R.raw.fly_zeppelin_big_double_c_480), new ScaledBitmapFactory.SizeVariant(752,
    					R.raw.fly_zeppelin_big_double_c_752)), FLY_ZEPMAP_BIG_DOUBLE_W(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240,
    			R.raw.fly_zeppelin_big_double_w_240), new ScaledBitmapFactory.SizeVariant(320, R.raw.fly_zeppelin_big_double_w_320), new ScaledBitmapFactory.SizeVariant(480,
    			R.raw.fly_zeppelin_big_double_w_480), new ScaledBitmapFactory.SizeVariant(752, R.raw.fly_zeppelin_big_double_w_752)), FLY_ZEPMAP_BIG_C(
    			ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240, R.raw.fly_zeppelin_big_plane_c_240), new ScaledBitmapFactory.SizeVariant(320,
    					R.raw.fly_zeppelin_big_plane_c_320), new ScaledBitmapFactory.SizeVariant(480, R.raw.fly_zeppelin_big_plane_c_480), new ScaledBitmapFactory.SizeVariant(752,
    					R.raw.fly_zeppelin_big_plane_c_752)), FLY_ZEPMAP_BIG_W(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240,
    			R.raw.fly_zeppelin_big_plane_w_240), new ScaledBitmapFactory.SizeVariant(320, R.raw.fly_zeppelin_big_plane_w_320), new ScaledBitmapFactory.SizeVariant(480,
    			R.raw.fly_zeppelin_big_plane_w_480), new ScaledBitmapFactory.SizeVariant(752, R.raw.fly_zeppelin_big_plane_w_752)),

    	/**
    	 * PLANE_WARNING is LONG and so loads at startup. ZEPPELIN_WARNING, declared on the same
    	 * line, is SHORT and loads on demand, even though both carry the same four keys.
    	 */
    	PLANE_WARNING(ScaledBitmapFactory.LibraryType.LONG, new ScaledBitmapFactory.SizeVariant(240, R.raw.effect_fg_planewarning_240), new ScaledBitmapFactory.SizeVariant(320,
    			R.raw.effect_fg_planewarning_320), new ScaledBitmapFactory.SizeVariant(480, R.raw.effect_fg_planewarning_480), new ScaledBitmapFactory.SizeVariant(752,
    			R.raw.effect_fg_planewarning_752)), ZEPPELIN_WARNING(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(240,
    			R.raw.effect_fg_planewarning_zeppelin_240), new ScaledBitmapFactory.SizeVariant(320, R.raw.effect_fg_planewarning_zeppelin_320), new ScaledBitmapFactory.SizeVariant(480,
    			R.raw.effect_fg_planewarning_zeppelin_480), new ScaledBitmapFactory.SizeVariant(752, R.raw.effect_fg_planewarning_zeppelin_752)),

    	/**
    	 * This entry and the two ARRIVAL_WARNING entries after it are LONG, so all three load in
    	 * the startup loop into mainTextures and survive clearCache.
    	 */
    	ARRIVAL_WARNING_ZEPPELIN(ScaledBitmapFactory.LibraryType.LONG, new ScaledBitmapFactory.SizeVariant(240, R.raw.effect_fg_special_arrival_warning_zeppelin_240),
    			new ScaledBitmapFactory.SizeVariant(320, R.raw.effect_fg_special_arrival_warning_zeppelin_320), new ScaledBitmapFactory.SizeVariant(480,
    					R.raw.effect_fg_special_arrival_warning_zeppelin_480), new ScaledBitmapFactory.SizeVariant(752, R.raw.effect_fg_special_arrival_warning_zeppelin_752)),

    	ARRIVAL_WARNING_SPECIAL(ScaledBitmapFactory.LibraryType.LONG, new ScaledBitmapFactory.SizeVariant(240, R.raw.effect_fg_special_arrival_warning_240), new ScaledBitmapFactory.SizeVariant(
    			320, R.raw.effect_fg_special_arrival_warning_320), new ScaledBitmapFactory.SizeVariant(480, R.raw.effect_fg_special_arrival_warning_480), new ScaledBitmapFactory.SizeVariant(
    			752, R.raw.effect_fg_special_arrival_warning_752)),

    	ARRIVAL_WARNING_NORMAL(ScaledBitmapFactory.LibraryType.LONG, new ScaledBitmapFactory.SizeVariant(240, R.raw.effect_fg_arrival_warning_240), new ScaledBitmapFactory.SizeVariant(320,
    			R.raw.effect_fg_arrival_warning_320), new ScaledBitmapFactory.SizeVariant(480, R.raw.effect_fg_arrival_warning_480), new ScaledBitmapFactory.SizeVariant(752,
    			R.raw.effect_fg_arrival_warning_752)),

    	/**
    	 * Has a single variant keyed 752 that points at the _480 arrival warning resource, the
    	 * same file as ARRIVAL_WARNING_NORMAL's 480 variant. Because it is SHORT, this copy lives
    	 * in effectTextures and is freed by clearCache.
    	 */
    	ARRIVAL_WARNING_NORMALHD(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(752, R.raw.effect_fg_arrival_warning_480)),

    	/**
    	 * Follows the same pattern as the entry above, pairing key 752 with the _480 special
    	 * arrival warning file in the SHORT library.
    	 */
    	ARRIVAL_WARNING_SPECIALHD(ScaledBitmapFactory.LibraryType.SHORT, new ScaledBitmapFactory.SizeVariant(752, R.raw.effect_fg_special_arrival_warning_480)),

    	/**
    	 * Uses the four-argument constructor only to ask for TILED; DEFAULT_NICE is written out
    	 * but matches the render type the shorter constructor would give.
    	 */
    	LINE_DASHED_5_10(ScaledBitmapFactory.LibraryType.LONG, TextureLibrary.RenderType.DEFAULT_NICE, TextureLibrary.TileType.TILED, new ScaledBitmapFactory.SizeVariant(480,
    			R.raw.dashedline5_10)),

    	/**
    	 * Last constant; the semicolon that ends it closes the constant list, so new constants
    	 * must be inserted before it. Built like LINE_DASHED_5_10: LONG, tiled, and with one
    	 * variant keyed 480.
    	 */
    	LINE_WHITE(ScaledBitmapFactory.LibraryType.LONG, TextureLibrary.RenderType.DEFAULT_NICE, TextureLibrary.TileType.TILED, new ScaledBitmapFactory.SizeVariant(480,
    			R.raw.linewhite));
    	/**
    	 * Set once in the constructor and package-private. loadResources reads its libraryType,
    	 * and getRegistryTexture passes it whole to loadScaled.
    	 */
    	final ScaledBitmapFactory.TextureSpec resDef;

    	/**
    	 * Default constructor for most entries: it fixes the render type to DEFAULT_NICE and the
    	 * tile type to UNTILED, so only the library type and the variants differ between entries.
    	 */
    	Drawable(ScaledBitmapFactory.LibraryType libraryType, ScaledBitmapFactory.SizeVariant... images) {
    		resDef = new ScaledBitmapFactory.TextureSpec(libraryType, TextureLibrary.RenderType.DEFAULT_NICE, TextureLibrary.TileType.UNTILED, images);
    	}

    	/**
    	 * Lets an entry set its own render type and tile type. Only the two LINE entries call it.
    	 */
    	Drawable(ScaledBitmapFactory.LibraryType libraryType, TextureLibrary.RenderType renderType, TextureLibrary.TileType tileType,
    			ScaledBitmapFactory.SizeVariant... images) {
    		resDef = new ScaledBitmapFactory.TextureSpec(libraryType, renderType, tileType, images);
    	}

    	/**
    	 * Passes an integer flags value to TextureSpec in place of the separate render type and
    	 * tile type. Its meaning is defined by TextureSpec.
    	 */
    	Drawable(ScaledBitmapFactory.LibraryType libraryType, int flags, ScaledBitmapFactory.SizeVariant... images) {
    		resDef = new ScaledBitmapFactory.TextureSpec(libraryType, flags, images);
    	}
    }
}
