/*
 * Holds one comment on a gallery picture as four Strings for the id, user name, text and user URL,
 * set through the constructor or setters and returned as stored.
 */
package com.belvelia.india.Model;

import java.io.Serializable;

public class GalleryPicCommentModel implements Serializable {


    /**
     * The comment id is a String rather than an int, so code comparing two ids must use equals,
     * since == compares references.
     */
    private String galleryCommentId;
    private String galleryCommentUserName;
    private String galleryCommentText;
    private String galleryCommentUserUrl;


    public GalleryPicCommentModel() {
    }

    /**
     * All four parameters are Strings, so passing them out of order still compiles; the order is
     * id, user name, text, user URL.
     */
    public GalleryPicCommentModel(String galleryCommentId, String galleryCommentUserName, String galleryCommentText, String galleryCommentUserUrl) {
        this.galleryCommentId = galleryCommentId;
        this.galleryCommentUserName = galleryCommentUserName;
        this.galleryCommentText = galleryCommentText;
        this.galleryCommentUserUrl = galleryCommentUserUrl;
    }

    public void setgalleryCommentId(String galleryCommentId) {
        this.galleryCommentId = galleryCommentId;
    }

    public String getgalleryCommentId() {
        return this.galleryCommentId;
    }

    public void setgalleryCommentUserName(String galleryCommentUserName) {
        this.galleryCommentUserName = galleryCommentUserName;
    }

    public String getgalleryCommentUserName() {
        return this.galleryCommentUserName;
    }

    public void setgalleryCommentText(String galleryCommentText) {
        this.galleryCommentText = galleryCommentText;
    }

    public String getgalleryCommentText() {
        return this.galleryCommentText;
    }

    public void setgalleryCommentUserUrl(String galleryCommentUserUrl) {
        this.galleryCommentUserUrl = galleryCommentUserUrl;
    }

    public String getgalleryCommentUserUrl() {
        return this.galleryCommentUserUrl;
    }


}
