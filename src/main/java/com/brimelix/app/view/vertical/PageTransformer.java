/*
 * Single callback that receives a page view and a float position to transform it.
 */
package com.brimelix.app.view.vertical;

import android.view.View;

public interface PageTransformer {

    public void transformPage(View view, float position);
}
