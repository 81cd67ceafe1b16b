/*
 * Draws a row of star outlines sized by the view height. setStar stores the count and asks for
 * both a new layout and a redraw, because the width depends on the count. onMeasure asks for a 14
 * dp height and a width of max(5, star) slots, each one star plus a gap. onDraw builds a ten-point
 * path per slot and fills the first star slots; the remaining slots are grey.
 */
package com.ys.yb.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of stars: setStar(n) fills the first n; at least five places are shown, the rest grey.
 */
public class RatingBar extends View {

    private int star;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(int star) {
        this.star = star;
        // The width depends on the star count, so a remeasure is needed. For example, star 7
        // widens the view to seven slots.
        requestLayout();
        invalidate();
    }

    private int gap() {
        // Gap of 2 dp converted to pixels and truncated to an int.
        return (int) (2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is 14 dp; resolveSize lets an exact parent spec replace it or an
        // at-most spec cap it.
        int size = resolveSize((int) (14 * getResources().getDisplayMetrics().density), heightMeasureSpec);
        // Example at density 2: size is 28 and gap is 4. With star 3, the five-slot minimum gives
        // 5 × 32 = 160 px, including a trailing gap.
        setMeasuredDimension(resolveSize(Math.max(5, star) * (size + gap()), widthMeasureSpec), size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the actual height, so each star's diameter equals the view height even when the
        // parent overrode the measured size.
        float size = getHeight();
        float r = size / 2;
        for (int i = 0; i < Math.max(5, star); i++) {
            // Centre of slot i. With size 28 and gap 4, i = 2 gives 64 + 14 = 78.
            float cx = i * (size + gap()) + r;
            path.reset();
            for (int k = 0; k < 10; k++) {
                // Ten vertices 36° apart, starting at −90°, which points up because y grows
                // downward. Even k uses the outer radius and odd k uses the inner radius of 0.4r.
                double a = Math.toRadians(-90 + k * 36);
                float rk = k % 2 == 0 ? r : r * 0.4f;
                float x = cx + (float) (rk * Math.cos(a));
                // Every star is centred vertically at r.
                float y = r + (float) (rk * Math.sin(a));
                if (k == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            // A star value of zero or below leaves all five slots grey.
            paint.setColor(i < star ? 0xFFFFB400 : 0xFFDDDDDD);
            canvas.drawPath(path, paint);
        }
    }
}
