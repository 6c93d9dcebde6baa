package com.valtalia.ZhiHuiMaintain.classes.genneral.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Moves a point along the quadratic Bezier curve from the start value to the end value, bent
 * towards the control point (the "fly into the cart" animation).
 */
public class BezierTypeEvaluator implements TypeEvaluator<PointF> {

    private final PointF control;

    public BezierTypeEvaluator(PointF control) {
        this.control = control;
    }

    @Override
    public PointF evaluate(float t, PointF start, PointF end) {
        float u = 1 - t;
        // Quadratic Bezier: t=0 gives start, t=1 gives end. At t=0.5 the point is 0.25·start +
        // 0.5·control + 0.25·end, so the curve never reaches the control point.
        float x = u * u * start.x + 2 * t * u * control.x + t * t * end.x;
        float y = u * u * start.y + 2 * t * u * control.y + t * t * end.y;
        return new PointF(x, y);
    }
}
