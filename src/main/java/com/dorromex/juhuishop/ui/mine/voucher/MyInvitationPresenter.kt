/*
 * Concrete invitation presenter with no logic; MyInvitationActivity creates and attaches it.
 */
package com.dorromex.juhuishop.ui.mine.voucher

class MyInvitationPresenter : MyInvitationContract.Presenter(){
}
