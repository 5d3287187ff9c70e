package app.core;

import android.content.Context;
import android.content.res.Resources;

import dk.lantevik.aircontrol.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * App-wide configuration and the resources the game's screens read their texts from.
 */
public final class AppConfig {
    /** The app's resources, set by init. */
    public static Resources resources;
    /** Rank names, one per rank of the rank tables. */
    public static String[] rankNames;

    public static final boolean texturesEnabled = false;
    // No map is free of its purchase.
    public static final boolean freeMaps = false;
    public static final boolean adsDisabled = false;
    public static final boolean adFree = false;

    /**
     * Must run before getString, getResources or rankNames are used; until then resources is null.
     */
    public static void init(Context appContext) {
        resources = appContext.getResources();
        rankNames = resources.getStringArray(R.array.rankNames);
        // Trimmed once here, so rank names never carry surrounding whitespace.
        prepare(rankNames);
    }

    public static Resources getResources() {
        return resources;
    }

    public static String getString(int resId) {
        return resources.getString(resId);
    }

    /** Trims the texts of a string array in place. */
    public static void prepare(String[] texts) {
        for (int i = 0; i < texts.length; i++) {
            // Replaces each element in place; a null element throws NullPointerException.
            texts[i] = texts[i].trim();
        }
    }

    /**
     * The name of the static int field of the class (and, if asked, of its nested classes) that
     * holds the value, or the value in hex when none does.
     */
    public static String lookupFieldName(int value, Class<?> clazz, boolean searchNested) {
        // getFields lists public fields only, inherited ones included.
        for (Field field : clazz.getFields()) {
            try {
                // The first match wins, in reflection's order, which is unspecified. Two constants
                // with the same value may give either name.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class && field.getInt(null) == value) {
                    // A hit in a nested class gives that class's simple name, such as Inner.FIELD,
                    // not Outer.Inner.FIELD.
                    return clazz.getSimpleName() + "." + field.getName();
                }
            } catch (IllegalAccessException e) {
                // not readable: skip it
            }
        }
        if (searchNested) {
            // getClasses lists public member classes, inherited ones included.
            for (Class<?> nested : clazz.getClasses()) {
                String name = lookupFieldName(value, nested, true);
                // A failed search returns the hex text, so the 0x prefix means "not found". 255
                // gives "0xff", and -1 gives "0xffffffff".
                if (!name.startsWith("0x")) {
                    return name;
                }
            }
        }
        return "0x" + Integer.toHexString(value);
    }
}
