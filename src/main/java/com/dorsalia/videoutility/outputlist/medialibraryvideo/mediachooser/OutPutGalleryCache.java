/*
 * Keeps video thumbnails in a size-limited LRU cache keyed by file path and loads missing ones on
 * background tasks. loadBitmap shows a cached bitmap, or a placeholder plus a BitmapLoaderTask.
 * Each task is tied to a list or grid adapter of one of four fragments, chosen by the adapter
 * number and the view type. A task records its key in mCurrentTasks while it runs and caches the
 * thumbnail it makes. On success it notifies its adapter, whose next loadBitmap call finds the
 * bitmap. mCurrentTasks is changed only in onPreExecute and onPostExecute, which AsyncTask runs on
 * the main thread.
 */
package com.dorsalia.videoutility.outputlist.medialibraryvideo.mediachooser;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.dorsalia.videoutility.R;
import com.dorsalia.videoutility.outputlist.VideoAdapterGridUsingArrayList;
import com.dorsalia.videoutility.outputlist.VideoAdapterUsingArrayList;
import com.dorsalia.videoutility.selectvideolibrary.Settings;
import com.dorsalia.videoutility.tabsswipe.CompressFragment;
import com.dorsalia.videoutility.tabsswipe.ConvertFragment;
import com.dorsalia.videoutility.tabsswipe.FlipFragment;
import com.dorsalia.videoutility.tabsswipe.RotateFragment;

import java.util.ArrayList;

public class OutPutGalleryCache {
	private int mMaxWidth;
	private LruCache<String, Bitmap> mBitmapCache;
	private ArrayList<String> mCurrentTasks;
	Context mainActivity;
	/**
	 * Stored here, but loadBitmap uses its own AdapterCount parameter, which shadows this field.
	 */
	int AdapterCount;

	/**
	 * Create new cache for video thumbnails
	 * 
	 * @param size
	 *            : maximum cache size in bytes
	 * @param maxWidth
	 *            : thumbnail width, also used as thumbnail height
	 * @param maxHeight
	 *            : not used
	 */
	public OutPutGalleryCache(int size, int maxWidth, int maxHeight,
			Context mainActivity, int AdCount) {
		mMaxWidth = maxWidth;
		this.mainActivity = mainActivity;
		AdapterCount = AdCount;
		mBitmapCache = new LruCache<String, Bitmap>(size) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Counts 4 bytes per pixel against the limit. A 200x200 thumbnail costs 160000, so
				// the 10485760 bytes passed by OutputVideoLoadAsync hold about 65 of them.
				return (bitmap.getHeight() * bitmap.getWidth() * 4);
			}
		};

		mCurrentTasks = new ArrayList<String>();
	}

	/**
	 * add a new key,bitmap pair to cache
	 */
	private void addBitmapToCache(String key, Bitmap bitmap) {
		// Keeps the first bitmap stored for a key. The lookup also marks that entry as recently
		// used.
		if (getBitmapFromCache(key) == null) {
			mBitmapCache.put(key, bitmap);
		}
	}

	/**
	 * get bitmap from cache by key
	 */
	private Bitmap getBitmapFromCache(String key) {
		return mBitmapCache.get(key);
	}

	/**
	 * load a bitmap from file system
	 * 
	 * @param imageKey
	 *            : the fully qualified file name
	 * @param imageView
	 *            : the image view set bitmap in
	 * @param isScrolling
	 *            : no thumbnail is loaded while scrolling
	 */

	public void loadBitmap(Context main, String imageKey, ImageView imageView,
			boolean isScrolling, int AdapterCount) {

		Bitmap bitmap = getBitmapFromCache(imageKey);

		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			// Shows the placeholder at once, so the view never keeps an earlier image while its
			// thumbnail loads.
			imageView.setImageResource(R.drawable.backgroundvideo);

			// Nothing loads while scrolling, so a later call with isScrolling false is needed to
			// fill the view. Keys already in mCurrentTasks start no second task.
			if (!isScrolling && !mCurrentTasks.contains(imageKey)) {
				// Numbers 1 to 4 pick the Rotate, Flip, Compress and Convert fragments. View type
				// 1 from selectvideolibrary.Settings picks videoAdapterList, any other type picks
				// videoAdapter. For example, 3 with type 2 uses CompressFragment.videoAdapter. Any
				// other number starts no task.
				if (AdapterCount == 1) {
					if (com.dorsalia.videoutility.selectvideolibrary.Settings
							.getSettings(main).getViewType() == 1) {
						BitmapLoaderTask task = new BitmapLoaderTask(imageKey,
								RotateFragment.videoAdapterList);
						task.execute();
					} else {
						BitmapLoaderTask task = new BitmapLoaderTask(imageKey,
								RotateFragment.videoAdapter);
						task.execute();

					}
				}
				if (AdapterCount == 2) {
					if (com.dorsalia.videoutility.selectvideolibrary.Settings
							.getSettings(main).getViewType() == 1) {

						BitmapLoaderTask task = new BitmapLoaderTask(imageKey,
								FlipFragment.videoAdapterList);
						task.execute();
					} else {
						BitmapLoaderTask task = new BitmapLoaderTask(imageKey,
								FlipFragment.videoAdapter);
						task.execute();

					}
				}
				if (AdapterCount == 3) {
					if (com.dorsalia.videoutility.selectvideolibrary.Settings
							.getSettings(main).getViewType() == 1) {
						BitmapLoaderTask task = new BitmapLoaderTask(imageKey,

						CompressFragment.videoAdapterList);

						task.execute();
					} else {
						BitmapLoaderTask task = new BitmapLoaderTask(imageKey,

						CompressFragment.videoAdapter);
						task.execute();

					}

				}

				if (AdapterCount == 4) {
					if (com.dorsalia.videoutility.selectvideolibrary.Settings
							.getSettings(main).getViewType() == 1) {

						BitmapLoaderTask task = new BitmapLoaderTask(imageKey,
								ConvertFragment.videoAdapterList);
						task.execute();
					} else {
						BitmapLoaderTask task = new BitmapLoaderTask(imageKey,
								ConvertFragment.videoAdapter);
						task.execute();

					}
				}

			}
		}
	}

	/**
	 * clear cache
	 */
	public void clear() {
		mBitmapCache.evictAll();
	}

	private class BitmapLoaderTask extends AsyncTask<Void, Void, Bitmap> {
		private String mImageKey;
		/**
		 * The constructor used sets exactly one of these two adapters and leaves the other null.
		 */
		private VideoAdapterUsingArrayList mAdapter;
		private VideoAdapterGridUsingArrayList mAdapterGrid;

		public BitmapLoaderTask(String imageKey, VideoAdapterUsingArrayList adapter) {
			mAdapter = adapter;
			mImageKey = imageKey;
		}

		public BitmapLoaderTask(String imageKey,
				VideoAdapterGridUsingArrayList adapter) {
			mAdapterGrid = adapter;
			mImageKey = imageKey;
		}

		@Override
		protected void onPreExecute() {
			mCurrentTasks.add(mImageKey);
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap bitmap = null;
			try {
				// scale
				Bitmap thumbnail = ThumbnailUtils.extractThumbnail(
						ThumbnailUtils.createVideoThumbnail(mImageKey,
								MediaStore.Video.Thumbnails.MINI_KIND),
						mMaxWidth, mMaxWidth);

			if (thumbnail != null) {
				// Written from the background thread. LruCache synchronizes its own access.
				addBitmapToCache(mImageKey, thumbnail);
				bitmap = thumbnail;
			}
			} catch (Exception e) {
				if (e != null) {
					e.printStackTrace();
				}
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap param) {
			// The key is removed whether or not a thumbnail was made, so a later loadBitmap can
			// try again.
			mCurrentTasks.remove(mImageKey);
			if (param != null) {
				// Notify data set changes
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				} else if (mAdapterGrid != null) {
					mAdapterGrid.notifyDataSetChanged();
				}
			}
		}
	}
}
