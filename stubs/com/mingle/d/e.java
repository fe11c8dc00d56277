/*
 * Stand-in for the outside picture-menu library, which no registry serves: shows a menu
 * resource's entries as a list over a dimmed background in a host layout.
 */
package com.mingle.d;

import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

public class e {
    private final ViewGroup parent;
    private int menuRes;
    private f presentation;
    private b_2 background;
    private a_2 listener;
    private View shown;

    /** Gets each tapped entry with its position; returning true closes the menu. */
    public interface a_2 {
        boolean a(int position, com.mingle.b.a_2 item);
    }

    public e(ViewGroup parent) {
        this.parent = parent;
    }

    public void a(int menuRes) {
        this.menuRes = menuRes;
    }

    public void a(f presentation) {
        this.presentation = presentation;
    }

    public void a(b_2 background) {
        this.background = background;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Whether the menu shows. */
    public boolean c() {
        return shown != null;
    }

    /** Shows the menu. */
    public void a() {
        Menu menu = new PopupMenu(parent.getContext(), parent).getMenu();
        new MenuInflater(parent.getContext()).inflate(menuRes, menu);
        final List<com.mingle.b.a_2> entries = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            entries.add(new com.mingle.b.a_2(String.valueOf(menu.getItem(i).getTitle()), menu.getItem(i).getIcon()));
        }
        FrameLayout dim = new FrameLayout(parent.getContext());
        background.a(dim);
        dim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b();
            }
        });
        View list = presentation.a(parent.getContext(), entries, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (listener.a(position, entries.get(position))) {
                    b();
                }
            }
        });
        dim.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        parent.addView(dim, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown = dim;
    }

    /** Takes the menu away. */
    public void b() {
        parent.removeView(shown);
        shown = null;
    }
}
