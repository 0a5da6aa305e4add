// Stand-in for Minecraft's OverlayTexture (client/render/OverlayTexture): the packed overlay coordinates (white flash, red hurt tint).
package net.minecraft;

public final class class_4608 {
    public static final int field_21444 = packUv(0, 10); // DEFAULT_UV

    private class_4608() {
    }

    public static int packUv(int u, int v) {
        return u | v << 16;
    }

    /** The u coordinate for a white flash of this strength (0..1). */
    public static int getU(float whiteOverlay) {
        return (int) (whiteOverlay * 15.0F);
    }

    /** The v coordinate: 3 tints red (hurt), 10 leaves the colour. */
    public static int getV(boolean hurt) {
        return hurt ? 3 : 10;
    }

}
