package com.belvelia.india.Model;

import java.io.Serializable;

/**
 * One main blog entry. It has the same shape as BlogFeatureModel but keeps its own accessor names.
 * Serializable for Bundle passing.
 */
public class BlogMainModel implements Serializable{
	
	private String blogMainTitle;
	private String blogThumbImage;
	private String blogBigImage;
	private String blogMainSummery;
	private int blogMainId;
	private int blogMainCatId;
	private int commentCount;
	
	/**
	 * Leaves ids and commentCount at 0 and the strings null.
	 */
	public BlogMainModel(){}
	
	/**
	 * Order is id, category id, title, summary, thumbnail, big image, comment count. The two image
	 * Strings can be swapped without a compile error.
	 */
	public BlogMainModel(int blogMainId, int blogMainCatId, String blogMainTitle, String blogMainSummery, String blogThumbImage
			, String blogBigImage, int commentCount){
		this.blogMainId = blogMainId;
		this.blogMainCatId = blogMainCatId;
		this.blogMainTitle = blogMainTitle;
		this.blogMainSummery = blogMainSummery;
		this.blogThumbImage = blogThumbImage;
		this.blogBigImage = blogBigImage;
		this.commentCount = commentCount;
	}
	
	/**
	 * @param blogMainId the blogMainId to set
	 */
	public void setblogMainId(int blogMainId) {
		this.blogMainId = blogMainId;
	}

	/**
	 * @return the blogMainId
	 */
	public int getblogMainId() {
		return blogMainId;
	}

	/**
	 * @param blogMainCatId the blogMainCatId to set
	 */
	public void setblogMainCatId(int blogMainCatId) {
		this.blogMainCatId = blogMainCatId;
	}

	/**
	 * @return the blogMainCatId
	 */
	public int getblogMainCatId() {
		return blogMainCatId;
	}
	
	/**
	 * @param blogMainTitle the blogMainTitle to set
	 */
	public void setblogMainTitle(String blogMainTitle) {
		this.blogMainTitle = blogMainTitle;
	}

	/**
	 * @return the blogMainTitle
	 */
	public String getblogMainTitle() {
		return blogMainTitle;
	}
	
	/**
	 * @param blogMainSummery the blogMainSummery to set
	 */
	public void setblogMainSummery(String blogMainSummery) {
		this.blogMainSummery = blogMainSummery;
	}

	/**
	 * @return the blogMainSummery
	 */
	public String getblogMainSummery() {
		return blogMainSummery;
	}

	/**
	 * @param blogThumbImage the blogThumbImage to set
	 */
	public void setblogThumbImage(String blogThumbImage) {
		this.blogThumbImage = blogThumbImage;
	}

	/**
	 * @return the blogThumbImage
	 */
	public String getblogThumbImage() {
		return blogThumbImage;
	}

	/**
	 * @param blogBigImage the blogBigImage to set
	 */
	public void setblogBigImage(String blogBigImage) {
		this.blogBigImage = blogBigImage;
	}

	/**
	 * @return the blogBigImage
	 */
	public String getblogBigImage() {
		return blogBigImage;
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
