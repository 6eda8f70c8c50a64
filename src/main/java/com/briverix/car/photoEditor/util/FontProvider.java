/*
 * Lists the .ttf files under assets/fonts once, in the constructor, and hands out typefaces for
 * them on request. A typeface is created from its asset the first time its name is asked for and
 * then served from a map. Names are the file names without the extension, and the same names
 * select both the list row and the asset path.
 */
package com.briverix.car.photoEditor.util;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fonts shipped in assets/fonts, named by file name without ".ttf"; each typeface is loaded
 * once and kept.
 */
public class FontProvider {

    private static final String fontFolder = "fonts";
    private static final String fontExtension = ".ttf";
    private static final String logTag = FontProvider.class.getSimpleName();
    private final AssetManager assetManager;
    private final List<String> fontNames = new ArrayList<>();
    private final Map<String, Typeface> typefaces = new HashMap<>();

    public FontProvider(Resources resources) {
        assetManager = resources.getAssets();
        try {
            // Only files ending in .ttf count. For example, "Title.ttf" becomes "Title", and any
            // other file is skipped.
            for (String file : assetManager.list(fontFolder)) {
                if (file.endsWith(fontExtension)) {
                    fontNames.add(file.substring(0, file.length() - fontExtension.length()));
                }
            }
        } catch (IOException e) {
            // If listing fails, the list stays empty and the font dialog shows no rows.
            Log.e(logTag, e.toString());
        }
    }

    public List<String> getFontNames() {
        // Returns the live list, not a copy, so callers share it with this provider.
        return fontNames;
    }

    public Typeface getTypeface(String fontName) {
        // The map caches by name, so repeated rows and stickers reuse one Typeface. Any name not
        // in the list is still looked up as fonts/<name>.ttf.
        Typeface typeface = typefaces.get(fontName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(assetManager, fontFolder + "/" + fontName + fontExtension);
            typefaces.put(fontName, typeface);
        }
        return typeface;
    }
}
