/*
 * Holds one reader page, fixed at construction: body text, a drawable resource id, which JavaTh3
 * treats as no image when 0, and bottom text.
 */
package com.telnoren.application33;

public class Page {
    public boolean setSystemUiVisiblity;
    private final String text, bottom_text;
    private final int image;

    public Page(String text, int image, String bottom_text) {
        this.text = text;
        this.image = image;
        this.bottom_text = bottom_text;
    }

    public String getText() {
        return text;
    }

    public int getImage() {
        return image;
    }

    public String getBottom_text() {
        return bottom_text;
    }
}
