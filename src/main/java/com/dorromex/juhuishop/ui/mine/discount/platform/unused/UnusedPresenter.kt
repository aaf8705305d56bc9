/*
 * Empty presenter that only inherits what UnusedContract.Present and BasePresent provide.
 */
package com.dorromex.juhuishop.ui.mine.discount.platform.unused

class UnusedPresenter : UnusedContract.Present() {
}
