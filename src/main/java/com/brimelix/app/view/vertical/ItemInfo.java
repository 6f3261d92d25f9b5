/*
 * Mutable record of one page: its adapter object, position, offset, size factors and a scrolling
 * flag.
 */
package com.brimelix.app.view.vertical;

class ItemInfo {
    float offset;
    Object object;
    int position;
    boolean scrolling;
    float heightFactor;
    float widthFactor;
}
