package com.brabevel.yyviewsdklibrary.Dialog.interfaces;

/** Replacement (stubs/): the popup's choice. */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
