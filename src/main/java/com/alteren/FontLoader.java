package com.alteren;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FontLoader {
    private FontLoader() {
    }

    public static Typeface getFont(Context context, int fontRes) {
        // Resources.getFont throws NotFoundException when the id names no font; getFontFallback
        // never throws.
        return context.getResources().getFont(fontRes);
    }

    /** Copies the font resource to a cache file and loads it from there; the default typeface when that fails. */
    public static Typeface getFontFallback(Context context, int fontRes) {
        // One cache file per resource id, so each font keeps its own copy and a reload overwrites
        // it.
        File file = new File(context.getCacheDir(), "font_" + fontRes + ".ttf");
        try (InputStream in = context.getResources().openRawResource(fontRes)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Typeface.createFromFile(file);
        } catch (Exception e) {
            return Typeface.DEFAULT;
        }
    }
}
