package com.brabevel.creativity.SQL;

/** A picture saved from the painting screens: its file. */
public class ImgSrcBean {

    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
