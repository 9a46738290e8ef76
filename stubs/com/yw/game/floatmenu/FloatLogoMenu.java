// Replacement of the floating menu (see README): a logo floating over the activity's content; a
// tap on it opens or closes the items beside it.
package com.yw.game.floatmenu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class FloatLogoMenu {
  public static final int LEFT = 0;
  public static final int RIGHT = 1;

  private FloatLogoMenu(Builder builder, FloatMenuView.OnMenuClickListener listener) {
    ViewGroup content = builder.activity.findViewById(android.R.id.content);
    int gravity = Gravity.CENTER_VERTICAL | (builder.defaultLocation == LEFT ? Gravity.LEFT : Gravity.RIGHT);
    final FloatMenuView menu = new FloatMenuView(builder.activity, builder.items, listener);
    menu.setBackground(builder.bgDrawable);
    menu.setVisibility(View.GONE);
    ImageView logo = new ImageView(builder.activity);
    logo.setImageBitmap(builder.logo);
    logo.setBackgroundColor(builder.backMenuColor);
    logo.setOnClickListener(v -> menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
    content.addView(logo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
    FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
    menuParams.leftMargin = menuParams.rightMargin = builder.logo == null ? 0 : builder.logo.getWidth();
    content.addView(menu, menuParams);
  }

  public static class Builder {
    private final List<FloatItem> items = new ArrayList<>();
    private Activity activity;
    private Bitmap logo;
    private int backMenuColor;
    private Drawable bgDrawable;
    private int defaultLocation = RIGHT;

    public Builder withActivity(Activity activity) { this.activity = activity; return this; }
    public Builder addFloatItem(FloatItem item) { items.add(item); return this; }
    public Builder logo(Bitmap logo) { this.logo = logo; return this; }
    /**
     * The flag is ignored in this stub; in the floating menu library it chooses whether the open
     * menu's background is drawn as a circle.
     */
    public Builder drawCicleMenuBg(boolean draw) { return this; }
    public Builder backMenuColor(int color) { backMenuColor = color; return this; }
    public Builder setBgDrawable(Drawable drawable) { bgDrawable = drawable; return this; }
    public Builder defaultLocation(int location) { defaultLocation = location; return this; }
    /**
     * Ignored here; the library draws a red badge with a count on the logo when this is set.
     */
    public Builder drawRedPointNum(boolean draw) { return this; }

    public FloatLogoMenu showWithListener(FloatMenuView.OnMenuClickListener listener) {
      return new FloatLogoMenu(this, listener);
    }
  }
}
