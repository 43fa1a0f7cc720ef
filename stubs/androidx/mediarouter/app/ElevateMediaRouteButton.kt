// Stand-in for androidx mediarouter's MediaRouteButton and the vendor's subclass of it, which the
// registry does not serve. There are no cast devices on this machine, so the button only shows itself:
// a solid square labelled for accessibility, following its lifecycle owner.
package androidx.mediarouter.app

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver

/** The cast button: a view that draws its icon and observes its lifecycle owner. */
class ElevateMediaRouteButton(context: Context) : View(context), DefaultLifecycleObserver {

    private val paint = Paint().apply { color = 0xFFFFFFFF.toInt() }

    init {
        contentDescription = "Cast"
    }

    override fun onDraw(canvas: Canvas) {
        val inset = width / 6f
        canvas.drawRect(inset, inset, width - inset, height - inset, paint)
    }
}
