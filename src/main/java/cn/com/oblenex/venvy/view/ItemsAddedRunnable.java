/*
 * When run, tells the adapter its data changed, so every visible row is redrawn.
 */
package cn.com.oblenex.venvy.view;

final class ItemsAddedRunnable implements Runnable {
    final ItemAdapter adapter;

    ItemsAddedRunnable(ItemAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        adapter.notifyDataSetChanged();
    }
}
