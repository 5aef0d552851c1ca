package com.brabevel.creativity.Bean.SQL;

/** A saved drawing: its record id, its own id, a name and the picture's file. */
public class DrawBean {

    private Long id;
    private String drawID;
    private String drawName;
    private String imgPath;

    public DrawBean(Long id, String drawID, String drawName, String imgPath) {
        this.id = id;
        this.drawID = drawID;
        this.drawName = drawName;
        this.imgPath = imgPath;
    }

    public String getDrawID() {
        return drawID;
    }

    public String getDrawName() {
        return drawName;
    }

    public String getImgPath() {
        return imgPath;
    }
}
