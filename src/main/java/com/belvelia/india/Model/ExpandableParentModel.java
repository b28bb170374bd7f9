package com.belvelia.india.Model;

import java.util.ArrayList;

/**
 * A header name with its specification rows. It is not Serializable, so it cannot go into a Bundle
 * through putSerializable.
 */
public class ExpandableParentModel {
	
	private String headerName;
	private ArrayList<ProductDeatilsSpecificationModel> arraySpecification;
	
	
	/**
	 * @return the headerName
	 */
	public String getheaderName() {
		return headerName;
	}
	
	/**
	 * @param headerName the headerName to set
	 */
	public void setheaderName(String headerName) {
		this.headerName = headerName;
	}
	/**
	 * @return the arraySpecification
	 */
	public ArrayList<ProductDeatilsSpecificationModel> getItemsSpecification() {
		// Returns the stored list itself, or null until set. Changes made by the caller affect
		// this model.
		return arraySpecification;
	}
	/**
	 * @param arraySpecification the arraySpecification to set
	 */
	public void setItemsSpecification(ArrayList<ProductDeatilsSpecificationModel> arraySpecification) {
		this.arraySpecification = arraySpecification;
	}
	
	
	
	

}
