// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.footer): a text footer shown while loading more.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context, "正在加载...");
    }

    public ClassicsFooter setDrawableSize(float sizeDp) {
        return this;
    }
}
