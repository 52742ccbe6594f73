// Stand-in for the RenderScript support library (android.support.v8.renderscript, not served): a context
// for the few scripts the app uses, which run in Java here.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {
    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /**
     * Does nothing here, while the real destroy releases the context's native resources.
     */
    public void destroy() {
    }
}
