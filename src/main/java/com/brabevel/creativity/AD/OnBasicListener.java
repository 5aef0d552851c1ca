/*
 * Callback that reports success as a flag with an accompanying info string.
 */
package com.brabevel.creativity.AD;

public interface OnBasicListener {
   void result(boolean isok,String info);
}
