// Replacement of the floating menu (see README): the items, in a row, each title in its own
// colour over the menu's background; a tap on an item tells the listener its position and tag,
// then closes the items.
package com.yw.game.floatmenu;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class FloatMenuView extends LinearLayout {

  public FloatMenuView(Context context, final List<FloatItem> items, final OnMenuClickListener listener) {
    super(context);
    for (int i = 0; i < items.size(); i++) {
      final FloatItem item = items.get(i);
      final int position = i;
      TextView itemView = new TextView(context);
      itemView.setText(item.title);
      itemView.setTextColor(item.titleColor);
      itemView.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), item.icon), null, null);
      itemView.setOnClickListener(v -> {
        listener.onItemClick(position, item.tag);
        setVisibility(View.GONE);
        listener.dismiss();
      });
      addView(itemView);
    }
  }

  public interface OnMenuClickListener {
    void onItemClick(int position, String tag);

    void dismiss();
  }
}
