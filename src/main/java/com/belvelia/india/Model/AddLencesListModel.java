package com.belvelia.india.Model;

import java.io.Serializable;

/**
 * One registered lens with its ids, flags, serial number, warranty card and type. Serializable, so
 * it can go into a Bundle.
 */
public class AddLencesListModel implements Serializable{
	
	private String lenseName;
	private String lenseSerialNo;
	private String lenseWarrentyCard;
	private String lenseType;
	private int lenseDetailId;
	/**
	 * isApproved and isStatus are ints, not booleans. No range is checked here.
	 */
	private int isApproved;
	private int isStatus;
	private int lenseId;
	
	/**
	 * Leaves all ints at 0 and all strings null until set.
	 */
	public AddLencesListModel(){}
	
	/**
	 * Argument order differs from field order: detail id, lens id, status, approved, then the four
	 * strings. Swapping the int or the String arguments still compiles.
	 */
	public AddLencesListModel(int lenseDetailId, int lenseId, int isStatus, int isApproved, String lenseName, String lenseSerialNo, String lenseWarrentyCard, String lenseType){
		this.lenseDetailId = lenseDetailId;
		this.lenseId = lenseId;
		this.isStatus = isStatus;
		this.isApproved = isApproved;
		this.lenseName = lenseName;
		this.lenseSerialNo = lenseSerialNo;
		this.lenseWarrentyCard = lenseWarrentyCard;
		this.lenseType = lenseType;
	}

	/**
	 * @param lenseDetailId
	 *            the lenseDetailId to set
	 */
	public void setlenseDetailId(int lenseDetailId) {
		this.lenseDetailId = lenseDetailId;
	}

	/**
	 * @return the lenseDetailId
	 */
	public int getlenseDetailId() {
		return lenseDetailId;
	}

	/**
	 * @param lenseId
	 *            the lenseId to set
	 */
	public void setlenseId(int lenseId) {
		this.lenseId = lenseId;
	}

	/**
	 * @return the lenseId
	 */
	public int getlenseId() {
		return lenseId;
	}

	/**
	 * @param isStatus
	 *            the isStatus to set
	 */
	public void setisStatus(int isStatus) {
		this.isStatus = isStatus;
	}

	/**
	 * @return the isStatus
	 */
	public int getisStatus() {
		return isStatus;
	}

	/**
	 * @param isApproved
	 *            the isApproved to set
	 */
	public void setisApproved(int isApproved) {
		this.isApproved = isApproved;
	}

	/**
	 * @return the isApproved
	 */
	public int getisApproved() {
		return isApproved;
	}

	/**
	 * @param lenseName
	 *            the lenseName to set
	 */
	public void setlenseName(String lenseName) {
		this.lenseName = lenseName;
	}

	/**
	 * @return the lenseName
	 */
	public String getlenseName() {
		return lenseName;
	}

	/**
	 * @param lenseSerialNo
	 *            the lenseSerialNo to set
	 */
	public void setlenseSerialNo(String lenseSerialNo) {
		this.lenseSerialNo = lenseSerialNo;
	}

	/**
	 * @return the lenseSerialNo
	 */
	public String getlenseSerialNo() {
		return lenseSerialNo;
	}

	/**
	 * @param lenseWarrentyCard
	 *            the lenseWarrentyCard to set
	 */
	public void setlenseWarrentyCard(String lenseWarrentyCard) {
		this.lenseWarrentyCard = lenseWarrentyCard;
	}

	/**
	 * @return the lenseWarrentyCard
	 */
	public String getlenseWarrentyCard() {
		return lenseWarrentyCard;
	}

	/**
	 * @param lenseType
	 *            the lenseType to set
	 */
	public void setlenseType(String lenseType) {
		this.lenseType = lenseType;
	}

	/**
	 * @return the lenseType
	 */
	public String getlenseType() {
		return lenseType;
	}
}
