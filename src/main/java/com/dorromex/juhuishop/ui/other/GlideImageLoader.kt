package com.dorromex.juhuishop.ui.other

/**
 * The banner image loader; the same class as the one the group-buy page uses.
 */
typealias GlideImageLoader = com.dorromex.juhuishop.ui.index.good.AssembleBuyBannerImageLoader
