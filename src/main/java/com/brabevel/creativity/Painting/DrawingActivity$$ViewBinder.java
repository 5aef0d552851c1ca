/*
 * Butter Knife binder that fills DrawingActivity's four view fields from the inflated layout and
 * clears them again. Its bind method is what ButterKnife.bind(this) in the activity reaches, after
 * setContentView.
 */
package com.brabevel.creativity.Painting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.brabevel.creativity.R;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

// Generated code from Butter Knife. Do not modify!
public class DrawingActivity$$ViewBinder<T extends DrawingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks the id up in source and throws with the
   * quoted field description if it is absent. castView then converts the view to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_drawing, "field 'mIdTitleDrawing'");
    target.mIdTitleDrawing = finder.castView(view, R.id.id_title_drawing, "field 'mIdTitleDrawing'");
    view = finder.findRequiredView(source, R.id.id_drawing_img, "field 'mIdDrawingImg'");
    target.mIdDrawingImg = finder.castView(view, R.id.id_drawing_img, "field 'mIdDrawingImg'");
    view = finder.findRequiredView(source, R.id.id_drawing_access, "field 'mIdDrawingAccess'");
    target.mIdDrawingAccess = finder.castView(view, R.id.id_drawing_access, "field 'mIdDrawingAccess'");
    view = finder.findRequiredView(source, R.id.id_drawing_rela, "field 'mIdDrawingRela'");
    target.mIdDrawingRela = finder.castView(view, R.id.id_drawing_rela, "field 'mIdDrawingRela'");
  }

  /**
   * Nulls all four fields so the activity no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.mIdTitleDrawing = null;
    target.mIdDrawingImg = null;
    target.mIdDrawingAccess = null;
    target.mIdDrawingRela = null;
  }
}
