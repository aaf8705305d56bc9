package com.dorromex.juhuishop.ui.mine.discount.platform

/**
 * Presenter for the platform coupon page; it adds nothing to its contract base.
 */
class PlatformPresenter : PlatformContract.Present() {
}
