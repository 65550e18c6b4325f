/*
 * Page transformer that sets every page's horizontal scale to 0.999, whatever its position.
 * DEFAULT is one shared instance.
 */
package com.sellarel.live.ui.timer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class SubtleScaleTransformer implements ViewPager.PageTransformer {

  public static final ViewPager.PageTransformer DEFAULT = new SubtleScaleTransformer();

  @Override
  public void transformPage(View view, float position) {
    view.setScaleX(0.999f);
  }

}
