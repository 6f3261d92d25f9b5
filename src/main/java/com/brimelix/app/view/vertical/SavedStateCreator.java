/*
 * Creator callbacks that build VerticalViewPager.SavedState objects from a Parcel, passing the
 * class loader along, and that allocate typed SavedState arrays. The Object-typed interface
 * methods only delegate to the typed helpers.
 */
package com.brimelix.app.view.vertical;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks{


    @Override
    public Object[] newArray(int paramInt) {
        return newSavedStateArray(paramInt);
    }

    @Override
    public Object createFromParcel(Parcel paramParcel, ClassLoader paramClassLoader) {
        return newSavedState(paramParcel, paramClassLoader);
    }

    public VerticalViewPager.SavedState newSavedState(Parcel paramParcel,
                                                      ClassLoader paramClassLoader) {
        return new VerticalViewPager.SavedState(paramParcel, paramClassLoader);
    }

    public VerticalViewPager.SavedState[] newSavedStateArray(int paramInt) {
        // The array elements start out as null.
        return new VerticalViewPager.SavedState[paramInt];
    }
}
