/*
 * Builds the rows of the controller's popup menus, each a TextView showing one String item in
 * white on translucent black. setData calls clearItems and then addItems with the new list, and
 * refresh redraws the rows through notifyDataSetChanged.
 */
package cn.com.oblenex.venvy.a;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.com.oblenex.venvy.view.ItemAdapter;

/**
 * The controller's popup menus: one line of text a row.
 */
public class ListAdapter extends ItemAdapter {

    public void setData(List<String> data) {
        clearItems();
        addItems(data);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast takes convertView to be a row this getView built earlier.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(parent.getContext());
            // 10 dp in pixels: at density 2.0 this is 20 px, and the int cast drops any fraction.
            int padding = (int) (10 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setTextColor(Color.WHITE);
            // ARGB: alpha 0xCC over black, so the video shows faintly through.
            row.setBackgroundColor(0xCC000000);
        }
        // Styling is set only on new rows, and a recycled row just gets new text. Each item must
        // be a String or the cast throws.
        row.setText((String) getItem(position));
        return row;
    }
}
