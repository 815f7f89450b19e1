/*
 * Base for pager adapters: subclasses supply the page count, view-to-object matching and the
 * creation and removal of items, and observers registered on the shared observable hear about data
 * changes. Each ViewGroup-typed lifecycle method casts its container to View and forwards it to
 * the deprecated View overload, so a subclass may override either form. The instantiateItem and
 * destroyItem paths throw unless one of their forms is overridden.
 */
package view.pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapterBase {
    /**
     * Holds the registered observers; register and unregister add to and remove from this one
     * observable.
     */
    public final DataSetObservable observable = new DataSetObservable();

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public abstract int getCount();
    public abstract boolean isViewFromObject(View view, Object object);

    public Parcelable saveState() {
        return null;
    }

    public float getPageWidth(int position) {
        return 1.f;
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }

    // -1: the item keeps its position
    public int getItemPosition(Object object) {
        return -1;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    /**
     * Casting to View routes the call to the deprecated overload below, which a subclass may
     * override instead.
     */
    public void startUpdate(ViewGroup container) {
        startUpdate((View) container);
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        setPrimaryItem((View) container, position, object);
    }

    public void finishUpdate(ViewGroup container) {
        finishUpdate((View) container);
    }

    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem((View) container, position);
    }

    public void destroyItemStub(ViewGroup container, int position, Object object) {
        this.destroyItem((View)container, position, object);
    }

    @Deprecated
    public void startUpdate(View container) {
    }
    @Deprecated
    public Object instantiateItem(View container, int position) {
        // Reached when neither instantiateItem form is overridden, because the ViewGroup form
        // forwards here.
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    @Deprecated
    public void setPrimaryItem(View container, int position, Object object) {

    }

    @Deprecated
    public void finishUpdate(View container) {

    }

    @Deprecated
    public void destroyItem(View container, int position, Object object){
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public void ignoreObserver(DataSetObserver observer) {
        synchronized (this) {
        }
    }
}
