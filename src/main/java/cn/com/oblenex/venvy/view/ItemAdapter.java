/*
 * Base list adapter that keeps its items in a list. The add and clear methods change the list at
 * once, then post a runnable through a new Handler with zero delay, so the follow-up work runs on
 * a later pass of the calling thread's looper. Subclasses supply getView.
 */
package cn.com.oblenex.venvy.view;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends BaseAdapter {
    protected List items;

    protected ItemAdapter() {
        if (items == null) {
            this.items = new ArrayList();
        }
    }

    /**
     * Must be called on a thread with a Looper, because new Handler() binds to the current
     * thread's looper.
     */
    public final void addItems(final List list) {
        this.items.addAll(list);
        (new Handler()).postDelayed(new ItemsAddedRunnable(this), 0L);
    }

    public final void addItem(Object item) {
        this.items.add(item);
        (new Handler()).postDelayed(new ItemAddedRunnable(this), 0L);
    }

    public final void clearItems() {
        this.items.clear();
        (new Handler()).postDelayed(new ItemsClearedRunnable(this), 0L);
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside 0 to getCount() - 1 throws from the list, and getItemId simply reuses
        // the position.
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
