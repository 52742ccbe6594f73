// Stand-in for the RenderScript support library (not served): a blur of the input into the output
// (three box-blur passes each way approximate the gaussian of the given radius).
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    /**
     * With r = round(radius / 3), at least 1, radius 25 gives r = 8, so each pass averages 17
     * pixels. Three box passes each way only approximate the real intrinsic's gaussian, so output
     * pixels will not match it exactly.
     */
    public void forEach(Allocation output) {
        int w = input.width, h = input.height;
        int r = Math.max(1, Math.round(radius / 3));
        int[] a = input.pixels.clone();
        int[] b = new int[a.length];
        for (int i = 0; i < 3; i++) {
            pass(a, b, w, h, r);
            pass(b, a, h, w, r);
        }
        System.arraycopy(a, 0, output.pixels, 0, a.length);
    }

    /** Box-blurs each row of in (width w, height h) and writes it transposed into out. */
    private static void pass(int[] in, int[] out, int w, int h, int r) {
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int sa = 0, sr = 0, sg = 0, sb = 0;
            int row = y * w;
            for (int i = -r; i <= r; i++) {
                int c = in[row + Math.min(Math.max(i, 0), w - 1)];
                sa += c >>> 24; sr += (c >> 16) & 0xff; sg += (c >> 8) & 0xff; sb += c & 0xff;
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
                int c1 = in[row + Math.min(x + r + 1, w - 1)];
                int c2 = in[row + Math.max(x - r, 0)];
                sa += (c1 >>> 24) - (c2 >>> 24);
                sr += ((c1 >> 16) & 0xff) - ((c2 >> 16) & 0xff);
                sg += ((c1 >> 8) & 0xff) - ((c2 >> 8) & 0xff);
                sb += (c1 & 0xff) - (c2 & 0xff);
            }
        }
    }
}
