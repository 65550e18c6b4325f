/*
 * Page transformer that runs a delegate transformer first and then the subclass's
 * applyTransformation on the same view and position. The delegate defaults to the shared
 * SubtleScaleTransformer and is skipped when a subclass sets it to null.
 */
package com.sellarel.live.ui.timer;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {

  protected ViewPager.PageTransformer pageTransformer = SubtleScaleTransformer.DEFAULT;

  @Override
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public void transformPage(View view, float position) {
    if (null != pageTransformer) {
      pageTransformer.transformPage(view, position);
    }
    // Runs after the delegate, so any property both of them set, such as scaleX, keeps the
    // subclass value.
    applyTransformation(view, position);
  }

  protected abstract void applyTransformation(View view, float position);

}
