/*
 * Holds one workshop slide as serializable plain data: an integer id with name, image, description
 * and large-image strings. A slide is built empty and filled through the setters, or built through
 * the five-argument constructor, and values are stored exactly as given.
 */
package com.belvelia.india.Model;

import java.io.Serializable;

public class WorkshopSlideModel implements Serializable {

    /**
     * Leaves the id at 0 and all four String fields null until the matching setters are called.
     */
    public WorkshopSlideModel() {
    }

    /**
     * The last four arguments are all Strings, so passing the image and large-image values in the
     * wrong order compiles silently and swaps them.
     */
    public WorkshopSlideModel(int workshopSlideId, String workshopSlideName, String workshopSlideImage, String workshopSlideDes, String workshopSlidemage_large) {
        this.workshopSlideId = workshopSlideId;
        this.workshopSlideName = workshopSlideName;
        this.workshopSlideImage = workshopSlideImage;
        this.workshopSlideDes = workshopSlideDes;
        this.workshopSlidemage_large = workshopSlidemage_large;
    }

    public void setworkshopSlideId(int workshopSlideId)
    {
        this.workshopSlideId = workshopSlideId;
    }
    public int  getworkshopSlideId()
    {
        return  workshopSlideId;
    }
    public void setworkshopSlideName(String workshopSlideName)
    {
        this.workshopSlideName= workshopSlideName;
    }
    public String getworkshopSlideName()
    {
        return workshopSlideName;
    }
    public void setworkshopSlideImage(String workshopSlideImage)
    {
        this.workshopSlideImage= workshopSlideImage;
    }
    public String getworkshopSlideImage()
    {
        return workshopSlideImage;
    }
 public void setworkshopSlideDes(String workshopSlideDes)
 {
     this.workshopSlideDes= workshopSlideDes;
 }
    public String getworkshopSlideDes()
    {
        return workshopSlideDes;
    }
    /**
     * The accessors and field share the spelling workshopSlidemage_large, so callers must use that
     * exact name.
     */
    public void setworkshopSlidemage_large(String workshopSlidemage_large)
    {
        this.workshopSlidemage_large= workshopSlidemage_large;
    }
    public String getworkshopSlidemage_large()
    {
        return workshopSlidemage_large;
    }
      private  int workshopSlideId;
      private String workshopSlideName;
      private String workshopSlideImage;
      private String workshopSlideDes;
      private String workshopSlidemage_large;
}
