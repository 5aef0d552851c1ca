package com.brabevel.yypermissionlibrary.SDK;

/** Replacement (stubs/): the system's answer to a permission request. */
public interface OnPerListener {
    void result(boolean isSuccess, String message);
}
