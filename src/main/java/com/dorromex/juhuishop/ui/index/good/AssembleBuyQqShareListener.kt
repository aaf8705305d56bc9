/*
 * A ShareSDK PlatformActionListener whose complete, cancel and error callbacks all return without
 * doing anything, so share outcomes get no handling here.
 */
package com.dorromex.juhuishop.ui.index.good

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener

class AssembleBuyQqShareListener : PlatformActionListener {
    override fun onComplete(platform: Platform, action: Int, res: HashMap<String, Any>) {

    }

    override fun onCancel(platform: Platform, action: Int) {
    }

    override fun onError(platform: Platform, action: Int, throwable: Throwable) {
    }

}
