// Stand-in for the maps library's TileOverlayOptions (com.google.android.gms.maps.model): the registry reached here has no
// build of the maps library (18.2.0 was not found), and the app calls only this options holder of it.
package com.google.android.gms.maps.model;

/** Options of a tile overlay: the provider that draws its tiles. */
public final class TileOverlayOptions {
    private Object tileProvider;

    /**
     * This stub accepts any object, unlike the maps library, which takes a TileProvider; it keeps
     * no other overlay option.
     */
    public TileOverlayOptions tileProvider(Object provider) {
        tileProvider = provider;
        return this;
    }

    public Object getTileProvider() {
        return tileProvider;
    }
}
