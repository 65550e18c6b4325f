package com.sellarel.live.ui.timer;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public class ZoomOutPageTransformer extends BasePageTransformer {
  private float scale = 0.95f;

  @Override
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public void applyTransformation(View view, float position) {
    final float normalizedposition = Math.abs(position);
    final int pageWidth = view.getWidth();
    final int pageHeight = view.getHeight();

    // Integer division, so an odd size rounds the pivot down by half a pixel.
    view.setPivotY(pageHeight / 2);
    view.setPivotX(pageWidth / 2);
    if (position < -1) { // [-Infinity,-1)
      // This page is way off-screen to the left.
      view.setScaleX(scale);
      view.setScaleY(scale);
      // A right-edge pivot equals the value reached at position -1, so the page does not jump when
      // crossing it.
      view.setPivotX(pageWidth);
    } else if (position <= 1) { // a页滑动至b页 ； a页从 0.0 ~ -1 ；b页从1 ~ 0.0
      // [-1,1]
      // Modify the default slide transition to shrink the page as well
      if (position < 0) { // [-1,0)
        // Scale runs from 0.95 at -1 up to 1 at 0, e.g. position -0.5 gives 0.975.
        float scaleFactor = (1 + position) * (1 - scale) + scale;

        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
        // The pivot slides from the centre at 0 to the right edge at -1.
        view.setPivotX(pageWidth * (0.5f + normalizedposition * 0.5f));
      } else { // [0,1]
        float scaleFactor = (1 - normalizedposition) * (1 - scale) + scale;
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
        // This mirrors the left side: the pivot slides from the centre at 0 to the left edge at 1.
        view.setPivotX(pageWidth * (0.5f * (1 - normalizedposition)));
      }
    } else { // 当前页已经完全划过
      // This page is way off-screen to the right.
      view.setPivotX(0);
      view.setScaleX(scale);
      view.setScaleY(scale);
    }
  }
}
