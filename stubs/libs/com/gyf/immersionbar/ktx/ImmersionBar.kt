// Stand-in for ImmersionBar 3 ktx (com.gyf.immersionbar.ktx): the Fragment extension that applies a block and calls init().
package com.gyf.immersionbar.ktx

import android.support.v4.app.Fragment
import com.gyf.immersionbar.ImmersionBar

inline fun Fragment.immersionBar(block: ImmersionBar.() -> Unit) {
    ImmersionBar.with(this).apply(block).init()
}
