/*
 * When run, makes the adapter redraw all its views.
 */
package cn.com.oblenex.venvy.view;

final class ItemAddedRunnable implements Runnable {
    final ItemAdapter adapter;

    ItemAddedRunnable(ItemAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        adapter.notifyDataSetChanged();
    }
}
