// Stand-in for Tencent TBS (the X5 web engine): QbSdk. The X5 engine is never available, so
// callers take the system WebView path.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public static boolean canLoadX5(Context context) {
        return false;
    }
}
