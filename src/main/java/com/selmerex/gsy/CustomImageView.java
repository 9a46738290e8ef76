package com.selmerex.gsy;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The player's cover image, loaded from a url.
 */
public class CustomImageView extends ImageView {

  public CustomImageView(Context context) {
    super(context);
  }

  public void setImageURL(String url) {
    Glide.with(getContext()).load(url).into(this);
  }
}
