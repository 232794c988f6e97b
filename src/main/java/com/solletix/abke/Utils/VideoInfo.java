/*
 * Holds one video's cover bitmap, counts, duration, image URL, definition, price, per-user flags
 * and category, and can be passed between Android components as a Parcelable. writeToParcel and
 * the private Parcel constructor work as a pair: the constructor reads the fields in exactly the
 * order they are written. CREATOR is the entry point Android uses to rebuild an instance from a
 * parcel.
 */
package com.solletix.abke.Utils;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class VideoInfo implements Parcelable, Cloneable
{
    private Bitmap videoCover;
    private int videoPlayNum;
    private int videoLikeNum;
    private int videoShareNum;
    private int videoCommentNum;
    private String videoDownloadAdr;
    private long duration;//时长
    private String imageUrl;
    private String definition;
    private boolean isLike;// flag if current user like the video;
    private boolean isCollect;// flag if current user collect the video;
    private boolean isCost; // flag if current video need pay money
    private boolean isBuy; // flag if current user has bought the pay video
    private double videoCost; // how much money the video need to pay 
    private VideoCategory mVideoCategory;
    
    public VideoInfo() {
		super();
	}
    
    
    
    public int getVideoCommentNum()
	{
		return videoCommentNum;
	}



	public void setVideoCommentNum(int videoCommentNum)
	{
		this.videoCommentNum = videoCommentNum;
	}



	public String getVideoDownloadAdr()
	{
		return videoDownloadAdr;
	}



	public void setVideoDownloadAdr(String videoDownloadAdr)
	{
		this.videoDownloadAdr = videoDownloadAdr;
	}



	public int getVideoPlayNum()
	{
		return videoPlayNum;
	}



	public void setVideoPlayNum(int videoPlayNum)
	{
		this.videoPlayNum = videoPlayNum;
	}



	public int getVideoLikeNum()
	{
		return videoLikeNum;
	}



	public void setVideoLikeNum(int videoLikeNum)
	{
		this.videoLikeNum = videoLikeNum;
	}



	public int getVideoShareNum()
	{
		return videoShareNum;
	}



	public void setVideoShareNum(int videoShareNum)
	{
		this.videoShareNum = videoShareNum;
	}



	public boolean isCost()
	{
		return isCost;
	}



	public void setCost(boolean isCost)
	{
		this.isCost = isCost;
	}



	public double getVideoCost()
	{
		return videoCost;
	}



	public void setVideoCost(double videoCost)
	{
		this.videoCost = videoCost;
	}



	public VideoCategory getmVideoCategory()
	{
		return mVideoCategory;
	}



	public void setmVideoCategory(VideoCategory mVideoCategory)
	{
		this.mVideoCategory = mVideoCategory;
	}



	public boolean isLike()
	{
		return isLike;
	}



	public void setLike(boolean isLike)
	{
		this.isLike = isLike;
	}



	public boolean isCollect()
	{
		return isCollect;
	}



	public void setCollect(boolean isCollect)
	{
		this.isCollect = isCollect;
	}



	public long getDuration()
	{
		return duration;
	}

	public void setDuration(long duration)
	{
		this.duration = duration;
	}

	public String getImageUrl()
	{
		return imageUrl;
	}

	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}



	public Bitmap getVideoCover() {
		return videoCover;
	}

	public void setVideoCover(Bitmap videoCover) {
		this.videoCover = videoCover;
	}

	public String getDefinition()
	{
		return definition;
	}

	public void setDefinition(String definition)
	{
		this.definition = definition;
	}

	/**
	 * Returns 0 because the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Any field added, removed or reordered here must change the same way in VideoInfo(Parcel),
	 * because the parcel stores values without names and reads are matched by position.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// writeParcelable also handles null, so a missing cover is written and comes back as null.
		out.writeParcelable(videoCover, flags);
		out.writeInt(videoPlayNum);
		out.writeInt(videoLikeNum);
		out.writeInt(videoShareNum);
		out.writeInt(videoCommentNum);
		out.writeLong(duration);
		out.writeDouble(videoCost);
		out.writeString(imageUrl);
		out.writeString(definition);
		// Each boolean is written as one byte, 1 for true and 0 for false; for example, isLike
		// true and isCollect false write 1 and then 0.
		out.writeByte((byte) (isLike ? 1 : 0));
		out.writeByte((byte) (isCollect ? 1 : 0));
		out.writeByte((byte) (isCost ? 1 : 0));
		out.writeByte((byte) (isBuy ? 1 : 0));
		out.writeString(videoDownloadAdr);
	}
	
	/**
	 * Parcel uses this required static field to rebuild a VideoInfo: createFromParcel calls the
	 * private constructor, and newArray creates typed arrays of the given size.
	 */
	public static final Parcelable.Creator<VideoInfo> CREATOR = new Creator<VideoInfo>(){

		@Override
		public VideoInfo createFromParcel(Parcel in) {
			return new VideoInfo(in);
		}

		@Override
		public VideoInfo[] newArray(int size) {
			return new VideoInfo[size];
		}
		
	};
	
	private VideoInfo(Parcel in)
	{		
		// A null class loader makes readParcelable use the default one, and the reads below follow
		// the order of writeToParcel.
		videoCover = in.readParcelable(null);
		videoPlayNum = in.readInt();
		videoLikeNum = in.readInt();
		videoShareNum = in.readInt();
		videoCommentNum = in.readInt();
		duration = in.readLong();
		videoCost = in.readDouble();
		imageUrl = in.readString();
		definition = in.readString();
		// Any byte other than 1 reads as false, which matches the 1/0 encoding used when writing.
		isLike = (in.readByte() == 1 ? true : false);
		isCollect = (in.readByte() == 1 ? true : false);
		isCost = (in.readByte() == 1 ? true : false);
		isBuy = (in.readByte() == 1 ? true : false);
		videoDownloadAdr = in.readString();
	}

	public boolean isBuy()
	{
		return isBuy;
	}

	public void setBuy(boolean isBuy)
	{
		this.isBuy = isBuy;
	}
	
}
