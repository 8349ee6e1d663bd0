// Stand-in for the maps library's TileOverlayOptions (com.google.android.gms.maps.model), which no registry serves.
package com.google.android.gms.maps.model;

/** Options of a tile overlay: the provider that draws its tiles. */
public final class TileOverlayOptions {
    private Object tileProvider;

    public TileOverlayOptions tileProvider(Object provider) {
        tileProvider = provider;
        return this;
    }

    public Object getTileProvider() {
        return tileProvider;
    }
}
