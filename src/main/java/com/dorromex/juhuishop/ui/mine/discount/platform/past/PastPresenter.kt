/*
 * Empty presenter that only inherits what PastContract.Present and BasePresent provide.
 */
package com.dorromex.juhuishop.ui.mine.discount.platform.past

class PastPresenter : PastContract.Present() {
}
