/*
 * Butter Knife binder for ScrawlActivity. bind finds the title bar and grid by id, throwing with
 * the field name when one is absent, and casts each to its field type; unbind nulls both.
 */
package com.brabevel.creativity.Painting;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.brabevel.creativity.R;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

// Generated code from Butter Knife. Do not modify!
public class ScrawlActivity$$ViewBinder<T extends ScrawlActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached through ButterKnife.bind(this), so the layout must already be set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_scrawl, "field 'mIdTitleScrawl'");
    target.mIdTitleScrawl = finder.castView(view, R.id.id_title_scrawl, "field 'mIdTitleScrawl'");
    view = finder.findRequiredView(source, R.id.id_scrawl_gridview, "field 'mIdScrawlGridview'");
    target.mIdScrawlGridview = finder.castView(view, R.id.id_scrawl_gridview, "field 'mIdScrawlGridview'");
  }

  @Override public void unbind(T target) {
    target.mIdTitleScrawl = null;
    target.mIdScrawlGridview = null;
  }
}
