/*
 * Draws the ring on each onDraw, sized from the view's width, with its dp widths converted by
 * density at draw time. Setting firstProgress redraws at once; the other fields show on the next
 * draw.
 */
package com.eldatia.rtk3.app.widget

import android.content.Context
import android.graphics.*
import android.util.AttributeSet
import android.view.View

/** A shadowed ring: a track, an arc of firstProgress percent, a dot at its end. Widths in dp. */
class CircleProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var firstProgressColor = 0
    var dotColor = 0
    var firstProgressWidth = 0f
    var shadowWidth = 0f
    var maxProgressWidth = 0f
    var dotDiameter = 0f
    var firstProgress = 0
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        val d = resources.displayMetrics.density
        val c = width / 2f
        // Leaves room for the thicker of arc and dot plus the shadow: a 200 px width, a 4 dp arc,
        // a 10 dp dot and a 2 dp shadow at density 2 give 100 − (5 + 2) × 2 = 86.
        val r = c - (Math.max(firstProgressWidth, dotDiameter) / 2 + shadowWidth) * d
        val oval = RectF(c - r, c - r, c + r, c + r)
        paint.style = Paint.Style.STROKE
        // An opaque colour keeps its RGB and drops to alpha 0x33, about a fifth.
        paint.color = firstProgressColor and 0x33FFFFFF
        paint.strokeWidth = maxProgressWidth * d
        paint.setShadowLayer(shadowWidth * d, 0f, 0f, 0x22000000)
        canvas.drawOval(oval, paint)
        paint.color = firstProgressColor
        paint.strokeWidth = firstProgressWidth * d
        // Sweeps 3.6 degrees per unit, starting from -90 at the top: 25 sweeps a quarter clockwise
        // and 100 the whole ring.
        canvas.drawArc(oval, -90f, 3.6f * firstProgress, false, paint)
        paint.style = Paint.Style.FILL
        paint.color = dotColor
        // Rotating by the same sweep moves the dot, drawn at the ring's top, to the arc's end.
        canvas.rotate(3.6f * firstProgress, c, c)
        canvas.drawCircle(c, c - r, dotDiameter * d / 2, paint)
    }
}
