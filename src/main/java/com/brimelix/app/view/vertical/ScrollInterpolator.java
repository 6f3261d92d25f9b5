/*
 * Interpolator returning 1 + (x - 1)^5: for example, 0.5 maps to 0.96875, while 0 and 1 map to
 * themselves.
 */
package com.brimelix.app.view.vertical;

import android.view.animation.Interpolator;

final class ScrollInterpolator implements Interpolator{

    @Override
    public float getInterpolation(float paramFloat) {
        float t = paramFloat - 1.0F;
        return 1.0F + t * (t * t * t * t);
    }
}
