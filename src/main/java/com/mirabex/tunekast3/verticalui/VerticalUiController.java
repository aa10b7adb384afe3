/*
 * Gives every cell one BlockFactory shares the activity, resource-backed Calculations, a UiManager
 * and one map used as the carousel image cache. checkAndLoadImage fills such a cache. On a hit the
 * image shows at once. On a miss it downloads on a background thread, checks the bytes, and then
 * writes the cache and the view back on the UI thread.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.mirabex.tunekast3.activities.MainActivity;
import com.mirabex.tunekast3.ui.UiManager;

import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Shared services of the vertical UI: sizes, theme, and images cached by logical name.
 */
public class VerticalUiController {

    /**
     * A single static worker thread is shared by all controllers, so loads run one at a time, in
     * the order they were submitted.
     */
    private static final Executor IMAGE_LOADER = Executors.newSingleThreadExecutor();

    private final MainActivity mainActivity;
    private final Calculations calculations;
    private final UiManager uiManager;
    /**
     * This is a plain HashMap, which is not thread-safe. checkAndLoadImage writes it only inside
     * runOnUiThread, and nothing in this class removes entries.
     */
    private final Map<String, Bitmap> carouselMasterAtlasCache = new HashMap<>();

    public VerticalUiController(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.calculations = new Calculations(mainActivity.getResources());
        this.uiManager = new UiManager(mainActivity);
    }

    public Calculations getCalculations() {
        return calculations;
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public UiManager getUiManager() {
        return uiManager;
    }

    public Map<String, Bitmap> getCarouselMasterAtlasCache() {
        return carouselMasterAtlasCache;
    }

    /**
     * Shows the image cached under logicalName; else reads url off the main thread, checks its MD5
     * when checkMd5 is set, caches and shows it, then runs onLoaded. The placeholder shows meanwhile.
     */
    public void checkAndLoadImage(final String logicalName, final String url, final String md5, final ImageView imageView,
                                  final Map<String, Bitmap> cache, Drawable placeholder, final Runnable onLoaded, final boolean checkMd5) {
        // On a hit the method returns without setting the placeholder or running onLoaded, so
        // onLoaded runs only after a fresh download.
        Bitmap cached = cache.get(logicalName);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        if (placeholder != null) imageView.setImageDrawable(placeholder);
        IMAGE_LOADER.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                byte[] bytes = in.readAllBytes();
                // The digest is written as lowercase hex, zero-padded to 32 digits so that a
                // digest starting with zero bytes keeps its full length. It is then compared
                // ignoring case.
                String actual = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
                final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // Bytes that do not decode are refused even when checkMd5 is false. A refused
                // image is never cached, so a later call downloads it again.
                if ((checkMd5 && !actual.equalsIgnoreCase(md5)) || bitmap == null) {
                    Log.w("VerticalUiController", "image rejected: " + logicalName);
                    return;
                }
                mainActivity.runOnUiThread(() -> {
                    cache.put(logicalName, bitmap);
                    imageView.setImageBitmap(bitmap);
                    if (onLoaded != null) onLoaded.run();
                });
            } catch (Exception e) {
                // Any failure, such as a malformed URL, an I/O error or a missing digest, is only
                // logged. onLoaded does not run.
                Log.w("VerticalUiController", "image not loaded: " + logicalName, e);
            }
        });
    }

    /** Dimensions from resources, in pixels. */
    public static class Calculations {

        private final Resources resources;

        Calculations(Resources resources) {
            this.resources = resources;
        }

        public float dimen(int id) {
            return resources.getDimension(id);
        }

        /**
         * Unlike dimen, this rounds to whole pixels, and a nonzero dimension never rounds to 0.
         */
        public int dimenInPixels(int id) {
            return resources.getDimensionPixelSize(id);
        }
    }
}
