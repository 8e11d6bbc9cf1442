/*
 * Passes editor actions on to the bound ClearAndRefreshEditText's editorAction and returns its
 * result, which tells the platform whether the action was consumed; the TextView argument is not
 * used.
 */
package com.dalneno.android.videoinfo.ui;

class EditorActionListener implements android.widget.TextView.OnEditorActionListener {
  final ClearAndRefreshEditText$$ViewBinder binder;
  final ClearAndRefreshEditText text;
  EditorActionListener(ClearAndRefreshEditText$$ViewBinder binder, ClearAndRefreshEditText text) {
    this.binder = binder;
    this.text = text;
  }

  @Override public boolean onEditorAction(android.widget.TextView view, int actionId, android.view.KeyEvent event) {
    return this.text.editorAction(actionId, event);
  }
}
