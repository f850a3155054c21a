/*
 * When run, has the adapter redraw its list from its current data.
 */
package cn.com.oblenex.venvy.view;

final class ItemsClearedRunnable implements Runnable {
    final ItemAdapter adapter;

    ItemsClearedRunnable(ItemAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        adapter.notifyDataSetChanged();
    }
}
