/*
 * Holds a reference to an HtmlWebActivity so other code can reach its members.
 */
package com.brimelix.app.activity.main;

class HtmlWebActivityRef {
    final HtmlWebActivity activity;
    public HtmlWebActivityRef(HtmlWebActivity activity){
        this.activity = activity;
    }
}
