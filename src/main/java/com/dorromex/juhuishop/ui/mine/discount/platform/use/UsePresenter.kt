/*
 * Empty presenter that only inherits what UseContract.Present and BasePresent provide.
 */
package com.dorromex.juhuishop.ui.mine.discount.platform.use

class UsePresenter : UseContract.Present() {
}
