/*
 * Concrete presenter that adds no behaviour to the contract's abstract Presenter.
 */
package com.dorromex.yali.ui.user.mine.mycollect

class DiscountPresenter : DiscountContract.Presenter()
