/*
 * Binds the four views that AppMainActivity uses once ButterKnife.bind runs. Each id is looked up
 * in the inflated layout, cast to its field's type and stored on the target, and unbind clears the
 * same four fields.
 */
package com.brabevel.creativity.Activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.brabevel.creativity.R;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

public class AppMainActivity$$ViewBinder<T extends AppMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when the id is absent, so every id
   * here must exist in the layout set before binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_app_title, "field 'mIdAppTitle'");
    target.mIdAppTitle = finder.castView(view, R.id.id_app_title, "field 'mIdAppTitle'");
    view = finder.findRequiredView(source, R.id.id_drawing, "field 'mIdDrawing'");
    target.mIdDrawing = finder.castView(view, R.id.id_drawing, "field 'mIdDrawing'");
    view = finder.findRequiredView(source, R.id.id_scrawl, "field 'mIdScrawl'");
    target.mIdScrawl = finder.castView(view, R.id.id_scrawl, "field 'mIdScrawl'");
    view = finder.findRequiredView(source, R.id.id_photo, "field 'mIdPhoto'");
    target.mIdPhoto = finder.castView(view, R.id.id_photo, "field 'mIdPhoto'");
  }

  /**
   * Only the field references are cleared; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.mIdAppTitle = null;
    target.mIdDrawing = null;
    target.mIdScrawl = null;
    target.mIdPhoto = null;
  }
}
