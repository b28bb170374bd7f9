/*
 * Pairs an integer image id with an image URL string. The class does not implement Serializable,
 * so Java serialization of an instance throws NotSerializableException.
 */
package com.belvelia.india.Model;

public class StoreLocatorDashboardImageModel {
    public StoreLocatorDashboardImageModel() {
    }
    public StoreLocatorDashboardImageModel(int imageId, String imageUrl) {
        this.imageId = imageId;
        this.imageUrl = imageUrl;
    }
    public void setimageId(int imageId)
    {
        this.imageId = imageId;
    }
    public int getimageId()
    {
        return imageId;
    }
    public void setimageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }
    public String getimageUrl()
    {
        return imageUrl;
    }
     private int imageId;
     private String imageUrl;
}
