/*
 * Binds the eleven views TitleActivity declares and attaches click handling to nine of them. For
 * each clickable id, the view is found, cast into its field and given a debouncing listener that
 * forwards to the single onViewClicked(View), which branches on the view's id. The title bar and
 * head row are bound as fields only. unbind clears all eleven fields but does not remove the
 * listeners from the views.
 */
package com.brabevel.creativity.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabevel.creativity.R;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

public class TitleActivity$$ViewBinder<T extends TitleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with the quoted description if the id is missing from the layout. The
   * description names both the field and the method because the same view serves both.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_set_agreement, "field 'mIdSetAgreement' and method 'onViewClicked'");
    target.mIdSetAgreement = finder.castView(view, R.id.id_set_agreement, "field 'mIdSetAgreement'");
    // ButterKnife's debouncing listener filters rapid repeated clicks, so a quick double tap on a
    // row doesn't act twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // target is final and captured by the listener, and the clicked view is passed on so
      // onViewClicked can switch on getId().
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_set_privacy, "field 'mIdSetPrivacy' and method 'onViewClicked'");
    target.mIdSetPrivacy = finder.castView(view, R.id.id_set_privacy, "field 'mIdSetPrivacy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_set_versions, "field 'mIdSetVersions' and method 'onViewClicked'");
    target.mIdSetVersions = finder.castView(view, R.id.id_set_versions, "field 'mIdSetVersions'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_set_mail, "field 'mIdSetMail' and method 'onViewClicked'");
    target.mIdSetMail = finder.castView(view, R.id.id_set_mail, "field 'mIdSetMail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_set_support, "field 'mIdSetSupport' and method 'onViewClicked'");
    target.mIdSetSupport = finder.castView(view, R.id.id_set_support, "field 'mIdSetSupport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_set_delete, "field 'mIdSetDelete' and method 'onViewClicked'");
    target.mIdSetDelete = finder.castView(view, R.id.id_set_delete, "field 'mIdSetDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_set_email, "field 'mIdSetEmail' and method 'onViewClicked'");
    target.mIdSetEmail = finder.castView(view, R.id.id_set_email, "field 'mIdSetEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_set_quit, "field 'mIdSetQuit' and method 'onViewClicked'");
    target.mIdSetQuit = finder.castView(view, R.id.id_set_quit, "field 'mIdSetQuit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title bar gets no click listener here; TitleActivity sets its own item listener after
    // binding.
    view = finder.findRequiredView(source, R.id.id_set_title, "field 'mIdSetTitle'");
    target.mIdSetTitle = finder.castView(view, R.id.id_set_title, "field 'mIdSetTitle'");
    // The head row has no listener; TitleActivity only toggles its visibility against the support
    // row.
    view = finder.findRequiredView(source, R.id.id_set_head, "field 'mIdSetHead'");
    target.mIdSetHead = finder.castView(view, R.id.id_set_head, "field 'mIdSetHead'");
    // Share is bound last but goes through the same onViewClicked switch as the other rows, and
    // the order of these lookups does not change behavior.
    view = finder.findRequiredView(source, R.id.id_set_share, "field 'mIdSetShare' and method 'onViewClicked'");
    target.mIdSetShare = finder.castView(view, R.id.id_set_share, "field 'mIdSetShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only field references are nulled; the listeners attached in bind keep their reference to
   * target.
   */
  @Override public void unbind(T target) {
    target.mIdSetAgreement = null;
    target.mIdSetPrivacy = null;
    target.mIdSetVersions = null;
    target.mIdSetMail = null;
    target.mIdSetSupport = null;
    target.mIdSetDelete = null;
    target.mIdSetEmail = null;
    target.mIdSetQuit = null;
    target.mIdSetTitle = null;
    target.mIdSetHead = null;
    target.mIdSetShare = null;
  }
}
