/*
 * Groups the values for one navigation entry: an int image id, label text, three colour Strings
 * and an int font type. All are public, non-final fields filled by the single constructor and
 * writable directly afterwards.
 */
package com.belvelia.india.Model;

public class NavigationItems {
    public int nav_image;
    public String nav_text;
    public String backgroundColor;
    public String textColor;
    public String dividercolor;
    public int fontType;

    public NavigationItems(int nav_image, String nav_text, String backgroundColor, String textColor, String dividercolor, int fontType) {
        this.nav_image = nav_image;
        this.nav_text = nav_text;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.dividercolor = dividercolor;
        this.fontType = fontType;
    }
}
