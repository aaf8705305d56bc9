/*
 * Opens the app's main screen under Robolectric with the shop server running and waits a fixed
 * time for its replies. It then prints the text of each shown TextView in the window and saves the
 * rendered window to target/screen.png.
 */
package com.dorromex.juhuishop

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorromex.juhuishop.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import shopserver.ShopServer
import java.io.FileOutputStream

/** The start command (README): the app in its host with the stand-in server; prints the screen's texts, saves target/screen.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        ShopServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Fifty rounds of a 20 ms sleep and a main-looper idle give the server's replies about a
        // second to arrive and be shown; nothing checks that they did.
        repeat(50) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        val screen = activity.window.decorView
        println("Screen of ${activity.javaClass.simpleName}:")
        printTexts(screen)
        // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode makes draw
        // produce real pixels.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        FileOutputStream("target/screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/screen.png (${screen.width}x${screen.height})")
    }

    private fun printTexts(view: View) {
        // A hidden view returns before its children are visited, so its whole subtree is skipped.
        if (!view.isShown) return
        // A TextView with empty text but a hint prints the hint in brackets; an empty field hinted
        // Phone prints [Phone].
        if (view is TextView && (view.text.isNotEmpty() || view.hint != null)) println("  " + view.text.ifEmpty { "[${view.hint}]" })
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
