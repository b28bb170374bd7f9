/*
 * Holds one specification line as a name String and a description String, set by the constructor
 * or setters.
 */
package com.belvelia.india.Model;

/**
 * Unlike the other models, it does not implement Serializable, so Java serialization of an
 * instance throws NotSerializableException.
 */
public class ProductDeatilsSpecificationModel  {

    private String spicificationName;
    private String spicificationDes;

    public ProductDeatilsSpecificationModel() {
    }

    public ProductDeatilsSpecificationModel(String spicificationName, String spicificationDes) {
        this.spicificationName = spicificationName;
        this.spicificationDes = spicificationDes;
    }

    public void setspicificationName(String spicificationName) {
        this.spicificationName = spicificationName;
    }

    public String getspicificationName() {
        return this.spicificationName;
    }

    public void setspicificationDes(String spicificationDes) {
        this.spicificationDes = spicificationDes;
    }

    public String getspicificationDes() {
        return this.spicificationDes;
    }


}
