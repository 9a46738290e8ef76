// Replacement of the floating menu (see README): one item of the menu.
package com.yw.game.floatmenu;

import android.graphics.Bitmap;

public class FloatItem {
  final String title;
  final int titleColor;
  final Bitmap icon;
  final String tag;

  public FloatItem(String title, int titleColor, int bgColor, Bitmap icon, String tag) {
    this.title = title;
    this.titleColor = titleColor;
    this.icon = icon;
    this.tag = tag;
  }
}
