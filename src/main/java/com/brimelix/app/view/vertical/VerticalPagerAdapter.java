/*
 * Base adapter for VerticalViewPager: subclasses supply the page count and the match between a
 * view and a page object. Each ViewGroup overload casts its container and forwards it to the View
 * overload, so a subclass may override either form. Observer registration is package-private and
 * kept in one DataSetObservable.
 */
package com.brimelix.app.view.vertical;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class VerticalPagerAdapter {

    private final DataSetObservable mObservable = new DataSetObservable();

    public abstract int getCount();


    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem((View) container, position);
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        destroyItem((View) container, position, object);
    }

    public abstract boolean isViewFromObject(View view, Object object);

    public void startUpdate(ViewGroup container) {
        startUpdate((View) container);
    }

    /**
     * Reached only when neither instantiateItem overload is overridden, so a subclass must
     * override one of the pair; destroyItem follows the same rule.
     */
    public Object instantiateItem(View container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(View container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public void startUpdate(View container) {
    }


    public void finishUpdate(ViewGroup container) {
        finishUpdate((View) container);
    }

    public void finishUpdate(View container) {
    }

    public Parcelable saveState() {
        return null;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public int getItemPosition(Object object) {
        return -1;
    }

    /**
     * Both page size factors default to 1 for every position.
     */
    public float getPageWidth(int position) {
        return(float) 1;
    }

    public float getPageHeight(int position) {
        return(float) 1;
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        setPrimaryItem((View) container, position, object);
    }

    public void setPrimaryItem(View container, int position, Object object) {
    }

    void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }


    void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }

}
