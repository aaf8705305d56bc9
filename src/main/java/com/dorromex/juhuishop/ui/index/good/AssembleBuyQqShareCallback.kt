/*
 * Fills the ShareSDK share parameters from the four constructor strings just before a share.
 * shareTitle serves as both title and quote, and shareUrl as both url and titleUrl, whichever
 * platform is passed.
 */
package com.dorromex.juhuishop.ui.index.good

import cn.sharesdk.framework.Platform
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback

class AssembleBuyQqShareCallback(private val shareTitle:String,private val shareUrl:String,private val imageUrl1:String,private val shareText:String
) : ShareContentCustomizeCallback {
    override fun onShare(platform: Platform?, paramsToShare: Platform.ShareParams) {
        paramsToShare.title = shareTitle
        paramsToShare.url = shareUrl
        paramsToShare.titleUrl = shareUrl
        paramsToShare.quote = shareTitle
        paramsToShare.imageUrl = imageUrl1
        paramsToShare.text = shareText
    }
}
