package com.belvelia.india.Model;

import java.io.Serializable;

/**
 * One featured blog entry: ids, title, summary, two image paths and a comment count. Serializable
 * for Bundle passing.
 */
public class BlogFeatureModel implements Serializable{

	private String blogFeatureTitle;
	private String blogFeatureThumbImage;
	private String blogFeatureBigImage;
	private String blogFeatureSummery;
	private int blogFeatureId;
	private int blogFeatureCatId;
	/**
	 * Holds the count as given; nothing here updates it when comments change.
	 */
	private int commentCount;
	
	/**
	 * Leaves ids and commentCount at 0 and the strings null.
	 */
	public BlogFeatureModel(){}
	
	/**
	 * Order is id, category id, title, summary, thumbnail, big image, comment count. Thumbnail and
	 * big image are both Strings, so swapping them compiles but shows the wrong picture.
	 */
	public BlogFeatureModel(int blogFeatureId, int blogFeatureCatId, String blogFeatureTitle, String blogFeatureSummery, String blogFeatureThumbImage
			, String blogFeatureBigImage, int commentCount){
		this.blogFeatureId = blogFeatureId;
		this.blogFeatureCatId = blogFeatureCatId;
		this.blogFeatureTitle = blogFeatureTitle;
		this.blogFeatureSummery = blogFeatureSummery;
		this.blogFeatureThumbImage = blogFeatureThumbImage;
		this.blogFeatureBigImage = blogFeatureBigImage;
		this.commentCount = commentCount;
	}
	
	/**
	 * @param blogFeatureId the blogFeatureId to set
	 */
	public void setblogFeatureId(int blogFeatureId) {
		this.blogFeatureId = blogFeatureId;
	}

	/**
	 * @return the blogFeatureId
	 */
	public int getblogFeatureId() {
		return blogFeatureId;
	}

	/**
	 * @param blogFeatureCatId the blogFeatureCatId to set
	 */
	public void setblogFeatureCatId(int blogFeatureCatId) {
		this.blogFeatureCatId = blogFeatureCatId;
	}

	/**
	 * @return the blogFeatureCatId
	 */
	public int getblogFeatureCatId() {
		return blogFeatureCatId;
	}
	
	/**
	 * @param blogFeatureTitle the blogFeatureTitle to set
	 */
	public void setblogFeatureTitle(String blogFeatureTitle) {
		this.blogFeatureTitle = blogFeatureTitle;
	}

	/**
	 * @return the blogFeatureTitle
	 */
	public String getblogFeatureTitle() {
		return blogFeatureTitle;
	}
	
	/**
	 * @param blogFeatureSummery the blogFeatureSummery to set
	 */
	public void setblogFeatureSummery(String blogFeatureSummery) {
		this.blogFeatureSummery = blogFeatureSummery;
	}

	/**
	 * @return the blogFeatureSummery
	 */
	public String getblogFeatureSummery() {
		return blogFeatureSummery;
	}

	/**
	 * @param blogFeatureThumbImage the blogFeatureThumbImage to set
	 */
	public void setblogFeatureThumbImage(String blogFeatureThumbImage) {
		this.blogFeatureThumbImage = blogFeatureThumbImage;
	}

	/**
	 * @return the blogFeatureThumbImage
	 */
	public String getblogFeatureThumbImage() {
		return blogFeatureThumbImage;
	}

	/**
	 * @param blogFeatureBigImage the blogFeatureBigImage to set
	 */
	public void setblogFeatureBigImage(String blogFeatureBigImage) {
		this.blogFeatureBigImage = blogFeatureBigImage;
	}

	/**
	 * @return the blogFeatureBigImage
	 */
	public String getblogFeatureBigImage() {
		return blogFeatureBigImage;
	}

	/**
	 * @param commentCount the commentCount to set
	 */
	public void setcommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	/**
	 * @return the commentCount
	 */
	public int getcommentCount() {
		return commentCount;
	}

	
	
}
