/*
 * Reads the group live: each hasNext checks the current child count, and next returns the child at
 * index and then moves on, so hasNext must be called before each next.
 */
package views;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

/** The child views of a group, from index on. */
public final class ChildViewIterator implements Iterator<View> {

    public final ViewGroup group;
    public int index;

    public ChildViewIterator(ViewGroup group, int index) {
        this.group = group;
        this.index = index;
    }

    @Override
    public boolean hasNext() {
        return index < group.getChildCount();
    }

    @Override
    public View next() {
        return group.getChildAt(index++);
    }
}
