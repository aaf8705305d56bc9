/*
 * Empty presenter that only inherits what ShopContract.Present and BasePresent provide.
 */
package com.dorromex.juhuishop.ui.mine.discount.shop

class ShopPresenter : ShopContract.Present() {
}
