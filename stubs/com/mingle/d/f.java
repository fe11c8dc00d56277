/*
 * Stand-in for the outside picture-menu library, which no registry serves: the list presentation,
 * one row a menu entry with its icon and title.
 */
package com.mingle.d;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mingle.b.a_2;

import java.util.List;

public class f {

    ListView a(Context context, final List<a_2> entries, AdapterView.OnItemClickListener listener) {
        ListView list = new ListView(context);
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new ArrayAdapter<a_2>(context, android.R.layout.simple_list_item_1, entries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(entries.get(position).a);
                row.setTextColor(Color.BLACK);
                row.setCompoundDrawablesWithIntrinsicBounds(entries.get(position).b, null, null, null);
                return row;
            }
        });
        list.setOnItemClickListener(listener);
        return list;
    }
}
