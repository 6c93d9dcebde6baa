// Stand-in for the SmartRefreshLayout library: MaterialHeader, the refresh header handed to
// SmartRefreshLayout (the stand-in draws no header).
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.View;

public class MaterialHeader extends View {
    public MaterialHeader(Context context) {
        super(context);
    }
}
