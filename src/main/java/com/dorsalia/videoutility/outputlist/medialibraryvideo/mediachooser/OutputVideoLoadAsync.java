/*
 * Hands one thumbnail request to the shared OutPutGalleryCache. The first parameter is returned as
 * the path, then loadBitmap gets it with the stored view, scroll flag and adapter number.
 */
package com.dorsalia.videoutility.outputlist.medialibraryvideo.mediachooser;

import android.content.Context;
import android.widget.ImageView;

public class OutputVideoLoadAsync extends OutputMediaAsync<String, String, String>{
	private ImageView mImageView;
	private boolean mIsScrolling;
	/**
	 * Static and also held by the retain cache, so every instance shares one cache.
	 */
	private static OutPutGalleryCache mCache;
	private int mWidth;
	public Context context;
	int AdapterCount;
	
	
	public OutputVideoLoadAsync(Context context,ImageView imageView,boolean isScrolling, int width,int AdCount) {
		mImageView=imageView;
		this.context = context;
		mWidth = width;
		mIsScrolling=isScrolling;
		AdapterCount = AdCount;
		//get Cache
		OutPutGalleryRetainCache retainCache=OutPutGalleryRetainCache.getOrCreateRetainableCache();
		mCache=retainCache.mRetainedCache;
		// The cache is created only when the retain cache holds none. It gets 10485760 bytes and
		// the width of that call, and the widths of later instances do not change it.
		if(mCache==null)
		{
			mCache=new OutPutGalleryCache(1024*1024*10,mWidth,mWidth,context,AdapterCount);
			retainCache.mRetainedCache=mCache;
		}

	}

	@Override
	protected String doInBackground(String... params) {
		String url=params[0].toString();
		return url;
	}

	@Override
	protected void onPostExecute(String result) {
		mCache.loadBitmap(context,result,mImageView,mIsScrolling,AdapterCount);
	}

}
