/*
 * Concrete presenter for the web screen, adding nothing to the base.
 */
package com.dorromex.juhuishop.ui.other.web

class WebPresent:WebContract.Present() {
}
