// Stand-in for the JChat app's IdHelper: looks up a resource id by name (0 when absent).
package jiguang.chat.utils;

import android.content.Context;

public class IdHelper {

    public static int getStyle(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }
}
