package com.draromex.education.entity;

import java.io.Serializable;

/**
 * One piece from the bundled qizi.json. image is a path under the assets folder. Serializable
 * because QiziDetailActivity receives it as an Intent extra.
 */
public class QiziData implements Serializable {
    public String title;
    public String image;
    public String content;
}
