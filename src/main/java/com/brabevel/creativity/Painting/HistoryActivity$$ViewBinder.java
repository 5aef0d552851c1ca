/*
 * Butter Knife binder for HistoryActivity. bind looks up the title bar and grid by id, throws
 * naming the field if either is missing, and casts each to its field type; unbind nulls both
 * fields.
 */
package com.brabevel.creativity.Painting;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.brabevel.creativity.R;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

// Generated code from Butter Knife. Do not modify!
public class HistoryActivity$$ViewBinder<T extends HistoryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Called through ButterKnife.bind(this), after the activity has set its content view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_history, "field 'mIdTitleHistory'");
    target.mIdTitleHistory = finder.castView(view, R.id.id_title_history, "field 'mIdTitleHistory'");
    view = finder.findRequiredView(source, R.id.id_history_gridview, "field 'mIdHistoryGridview'");
    target.mIdHistoryGridview = finder.castView(view, R.id.id_history_gridview, "field 'mIdHistoryGridview'");
  }

  @Override public void unbind(T target) {
    target.mIdTitleHistory = null;
    target.mIdHistoryGridview = null;
  }
}
