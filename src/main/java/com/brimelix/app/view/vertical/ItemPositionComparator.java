/*
 * Raw Comparator that orders ItemInfo records by ascending position.
 */
package com.brimelix.app.view.vertical;

import java.util.Comparator;

final class ItemPositionComparator implements Comparator {
    /**
     * Difference of the two positions: for example, 2 against 7 gives -5, which places the first
     * record earlier.
     */
    public int compareItemPosition(ItemInfo itemInfo, ItemInfo itemInfo1) {
        return itemInfo.position - itemInfo1.position;
    }

    @Override
    public int compare(Object object, Object object1) {
        return compareItemPosition((ItemInfo) object, (ItemInfo) object1);
    }
}
