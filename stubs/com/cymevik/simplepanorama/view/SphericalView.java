// Stand-in for the OpenGL panorama renderer view (a renderer is not rebuilt): it shows the panorama bitmap flat.
package com.cymevik.simplepanorama.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SphericalView extends ImageView {
  public SphericalView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setScaleType(ScaleType.CENTER_CROP);
  }

  public void setPanorama(Bitmap bitmap, boolean recycleOld) {
    setImageBitmap(bitmap);
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onDestroy() {
  }
}
