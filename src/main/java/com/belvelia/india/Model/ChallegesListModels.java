package com.belvelia.india.Model;

import java.io.Serializable;

/**
 * One challenge entry, with all nine values held as Strings, including the status fields.
 * Serializable for Bundle passing.
 */
public class ChallegesListModels implements Serializable{

	private String challengeBackground;
	private String challengePostTitle;
	private String challengePostStatus;
	private String challengePostCommentStatus;
	private String challengePostPingStaus;
	private String challengePostPostType;
	private String challengePostImage;
	private String challengekey;
	private String challengeUrl;
	
	/**
	 * Leaves every field null until set.
	 */
	public ChallegesListModels(){}
	
	/**
	 * All nine parameters are Strings, so any order mistake compiles. The order is background,
	 * title, status, comment status, ping status, post type, image, key, url.
	 */
	public ChallegesListModels(String challengeBackground, String challengePostTitle, 
			String challengePostStatus, String challengePostCommentStatus,
			String challengePostPingStaus, String challengePostPostType, 
			String challengePostImage, String challengekey,String challengeUrl){
		this.challengeBackground = challengeBackground;
		this.challengePostTitle = challengePostTitle;
		this.challengePostStatus = challengePostStatus;
		this.challengePostCommentStatus = challengePostCommentStatus;
		this.challengePostPingStaus = challengePostPingStaus; 
		this.challengePostPostType = challengePostPostType;
		this.challengePostImage = challengePostImage;
		this.challengekey = challengekey;
		this.challengeUrl = challengeUrl;
	}
	
	/**
	 * @param challengeBackground
	 *            the challengeBackground to set
	 */
	public void setChallengeBackground(String challengeBackground) {
		this.challengeBackground = challengeBackground;
	}

	/**
	 * @return the challengeBackground
	 */
	public String getChallengeBackground() {
		return challengeBackground;
	}



	/**
	 * @param challengePostTitle
	 *            the challengePostTitle to set
	 */
	public void setchallengePostTitle(String challengePostTitle) {
		this.challengePostTitle = challengePostTitle;
	}

	/**
	 * @return the challengePostTitle
	 */
	public String getchallengePostTitle() {
		return challengePostTitle;
	}
	
	
	/**
	 * @param challengePostStatus
	 *            the challengePostStatus to set
	 */
	public void setchallengePostStatus(String challengePostStatus) {
		this.challengePostStatus = challengePostStatus;
	}

	/**
	 * @return the challengePostStatus
	 */
	public String getchallengePostStatus() {
		return challengePostStatus;
	}
	
	
	/**
	 * @param challengePostCommentStatus
	 *            the challengePostCommentStatus to set
	 */
	public void setchallengePostCommentStatus(String challengePostCommentStatus) {
		this.challengePostCommentStatus = challengePostCommentStatus;
	}

	/**
	 * @return the challengePostCommentStatus
	 */
	public String getchallengePostCommentStatus() {
		return challengePostCommentStatus;
	}
	
	/**
	 * @param challengePostPingStaus
	 *            the challengePostPingStaus to set
	 */
	public void setchallengePostPingStaus(String challengePostPingStaus) {
		this.challengePostPingStaus = challengePostPingStaus;
	}

	/**
	 * @return the challengePostPingStaus
	 */
	public String getchallengePostPingStaus() {
		return challengePostPingStaus;
	}
	
	/**
	 * @param challengePostPostType
	 *            the challengePostPostType to set
	 */
	public void setchallengePostPostType(String challengePostPostType) {
		this.challengePostPostType = challengePostPostType;
	}

	/**
	 * @return the challengePostPostType
	 */
	public String getchallengePostPostType() {
		return challengePostPostType;
	}
	
	/**
	 * @param challengePostImage
	 *            the challengePostImage to set
	 */
	public void setchallengePostImage(String challengePostImage) {
		this.challengePostImage = challengePostImage;
	}

	/**
	 * @return the challengePostImage
	 */
	public String getchallengePostImage() {
		return challengePostImage;
	}
	
	
	
	/**
	 * @param challengekey
	 *            the challengekey to set
	 */
	public void setChallengekey(String challengekey) {
		this.challengekey = challengekey;
	}
	/**
	 * @return the challengekey
	 */
	public String getChallengekey() {
		return challengekey;
	}
	
	/**
	 * Accessor names mix capitalised forms such as setChallengeUrl with lower-case ones such as
	 * setchallengePostTitle. Callers must use each exact spelling.
	 */
	public void setChallengeUrl(String challengeUrl) {
		this.challengeUrl = challengeUrl;
	}

	/**
	 * @return the challengeUrl
	 */
	public String getChallengeUrl() {
		return challengeUrl;
	}

}
