/*
 * Concrete presenter for the message screen; it adds no behaviour to the contract's Presenter.
 */
package com.dorromex.juhuishop.ui.index.message

class MessagePresenter : MessageContract.Presenter() {
}
