/*
 * Maps fifteen constants, Plot_01 to Plot_15, each to the drawable resource id given to its
 * constructor. ScrawlActivity lists them in declaration order through values().
 */
package com.brabevel.creativity.Enum;

import com.brabevel.creativity.R;

public enum ImgEnum {

    Plot_01(R.drawable.plot_01),
    Plot_02(R.drawable.plot_02),
    Plot_03(R.drawable.plot_03),
    Plot_04(R.drawable.plot_04),
    Plot_05(R.drawable.plot_05),
    Plot_06(R.drawable.plot_06),
    Plot_07(R.drawable.plot_07),
    Plot_08(R.drawable.plot_08),
    Plot_09(R.drawable.plot_09),
    Plot_10(R.drawable.plot_10),
    Plot_11(R.drawable.plot_11),
    Plot_12(R.drawable.plot_12),
    Plot_13(R.drawable.plot_13),
    Plot_14(R.drawable.plot_14),
    Plot_15(R.drawable.plot_15);

    private int imgview;


    public int getImgview() {
        return imgview;
    }

    /**
     * An enum constant is a single shared instance, so a new id set here is seen by every later
     * getImgview caller.
     */
    public void setImgview(int imgview) {
        this.imgview = imgview;
    }

    ImgEnum(int imgview){
        this.imgview=imgview;
    }
}
