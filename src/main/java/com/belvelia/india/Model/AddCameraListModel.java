/*
 * Serializable holder for two strings, a camera number and a serial number, set through the
 * two-argument constructor or the setters.
 */
package com.belvelia.india.Model;

import java.io.Serializable;

public class AddCameraListModel implements Serializable{

	private String cameraNo;
	private String sarialNo;
	
	/**
	 * Leaves both strings null until the setters run.
	 */
	public AddCameraListModel(){}
	
	public AddCameraListModel(String cameraNo, String sarialNo){
		this.cameraNo = cameraNo;
		this.sarialNo = sarialNo;
	}
	
	public void setcameraNo(String cameraNo) {
	    this.cameraNo = cameraNo;
	}
	
	public String getcameraNo() {
	    return this.cameraNo;
	}
	
	public void setsarialNo(String sarialNo) {
	    this.sarialNo = sarialNo;
	}
	
	public String getsarialNo() {
	    return this.sarialNo;
	}
}
