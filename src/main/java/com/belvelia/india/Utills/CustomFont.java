/*
 * Returns typefaces by loading the named TTF from the app's assets on each call. Nothing is
 * cached, so every call creates a new Typeface.
 */
package com.belvelia.india.Utills;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typefaces of the app, loaded from assets.
 */
public class CustomFont {
    private final Context context;

    public CustomFont(Context context) {
        this.context = context;
    }

    private Typeface load(String name) {
        return Typeface.createFromAsset(context.getAssets(), name);
    }

    public Typeface setOpenSansRegular() {
        return load("OpenSans-Regular.ttf");
    }

    public Typeface setOpenSansBold() {
        return load("OpenSans-Bold.ttf");
    }

    public Typeface setOpenSansSemiBold() {
        return load("OpenSans-Semibold.ttf");
    }

    /**
     * Loads the same bold file as setOpenSansBold.
     */
    public Typeface setOpenSansExtraBold() {
        return load("OpenSans-Bold.ttf");
    }

    public Typeface setOpenSansLight() {
        return load("OpenSans-Light.ttf");
    }

    /**
     * Loads the same semibold file as setOpenSansSemiBold.
     */
    public Typeface setFrutigerBold() {
        return load("OpenSans-Semibold.ttf");
    }

    /**
     * Loads the same light file as setOpenSansLight.
     */
    public Typeface setFrutigerLight() {
        return load("OpenSans-Light.ttf");
    }

    public Typeface setLobsterRegular() {
        return load("Lobster-Regular.ttf");
    }
}
