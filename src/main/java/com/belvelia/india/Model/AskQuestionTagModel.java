/*
 * Serializable pair of an integer tag id and a tag name, filled through the constructor or the
 * setters.
 */
package com.belvelia.india.Model;

import java.io.Serializable;

public class AskQuestionTagModel implements Serializable{
	
	private int tagId;
	private String tagName;
	
	/**
	 * Leaves tagId at 0 and tagName null.
	 */
	public AskQuestionTagModel(){}
	
	public AskQuestionTagModel(int tagId, String tagName){
	    this.tagId = tagId;
	    this.tagName = tagName;
	}
	
	public void settagId(int tagId) {
		this.tagId = tagId;
	}
	
	public int gettagId() {
		return this.tagId;
	}
	
	public void settagName(String tagName) {
	   this.tagName = tagName;
	}
	
	public String gettagName() {
	   return this.tagName;
	}
	

}
