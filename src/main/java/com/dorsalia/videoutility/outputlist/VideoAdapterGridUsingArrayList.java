/*
 * Binds a list of output video files to grid rows, each showing the file name, a formatted size, a
 * duration, a thumbnail loaded in the background, and delete, play and share buttons. The same
 * list is given to the ArrayAdapter superclass, so addNativeAd's inserts and removals change the
 * rows the grid shows. An ad row can sit at AD_INDEX; getView returns that row's prebuilt view
 * instead of binding a video. AdapterCount picks which tab fragment's delete dialog opens.
 * shareFileName is written by a share click and read later by the runnable that shareVideo posts.
 */
package com.dorsalia.videoutility.outputlist;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsalia.videoutility.ActivityViewVideo;
import com.dorsalia.videoutility.R;
import com.dorsalia.videoutility.outputlist.medialibraryvideo.mediachooser.OutputMediaAsync;
import com.dorsalia.videoutility.outputlist.medialibraryvideo.mediachooser.OutputMediaModel;
import com.dorsalia.videoutility.outputlist.medialibraryvideo.mediachooser.OutputVideoLoadAsync;
import com.dorsalia.videoutility.tabsswipe.CompressFragment;
import com.dorsalia.videoutility.tabsswipe.ConvertFragment;
import com.dorsalia.videoutility.tabsswipe.FlipFragment;
import com.dorsalia.videoutility.tabsswipe.RotateFragment;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

public class VideoAdapterGridUsingArrayList extends ArrayAdapter<OutputMediaModel> {

    ArrayList<OutputMediaModel> listOfSong;
    Context con;
    LayoutInflater inflator;
    /**
     * Row position the native ad is inserted at. getView only treats this position as an ad while
     * an ad is held.
     */
    public static int AD_INDEX = 1;
    private NativeAd ad;
    private AdChoicesView adChoicesView;
    String shareFileName;
    /**
     * Shortest side of the display in pixels, computed once in the constructor. Thumbnail sizes
     * are fractions of it.
     */
    int dimension;
    /**
     * Selects the delete dialog: 1 rotate, 2 flip, 3 compress, 4 convert. Any other value makes
     * delete do nothing. It is also passed to the thumbnail loader.
     */
    int AdapterCount;



    /**
     * The context must be an Activity, because getDimension casts it to read the display size.
     */
    public VideoAdapterGridUsingArrayList(Context context, int resource,
	    ArrayList<OutputMediaModel> listOfSong2 , int AdapterCount2) {
	super(context, resource, listOfSong2);
	this.listOfSong = listOfSong2;
	this.con = context;
	inflator = LayoutInflater.from(context);
	this.dimension = getDimension();
	this.AdapterCount = AdapterCount2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	ViewHolder holder = null;
	// The ad row's model holds an already inflated view, so it is returned as is and never
	// recycled through the holder path.
	if ((position == AD_INDEX) && (ad != null)) {
	    return (View) listOfSong.get(position).getObj();
	} else {
	    System.gc();
	    
	    // A recycled view that is not a LinearLayout is replaced, so a video row never reuses a
	    // view of another kind. Example: with dimension 1080 and density 3, the thumbnail is 540
	    // wide and 540 - 12 = 528 high.
	    if (convertView == null
		    || (convertView instanceof LinearLayout) == false) {
		convertView = inflator.inflate(
			R.layout.videogrid_adaptor, parent, false);
		holder = new ViewHolder();
		holder.videoName = (TextView) convertView
			.findViewById(R.id.videoName);
		holder.videoSize = (TextView) convertView
			.findViewById(R.id.videoSize);
		holder.videoDuration = (TextView) convertView
			.findViewById(R.id.videoDuration);
		holder.iv = (ImageView) convertView.findViewById(R.id.imageView1);
		holder.iv.getLayoutParams().width = dimension / 2;
		holder.iv.getLayoutParams().height = (dimension / 2) - convertToDp(4);
		holder.imgDelete = (Button) convertView.findViewById(R.id.delete_img);
		holder.imgShare = (Button) convertView.findViewById(R.id.share_img);
		holder.imgPlay = (Button) convertView.findViewById(R.id.play_img);
		convertView.setTag(holder);
	    } else if (convertView.getTag() != null) {
		holder = (ViewHolder) convertView.getTag();
	    } else {
		// recycled row without a holder gets a fresh layout with a smaller thumbnail
		convertView = inflator.inflate(
			R.layout.videogrid_adaptor, parent, false);
		holder = new ViewHolder();
		holder.videoName = (TextView) convertView
			.findViewById(R.id.videoName);
		holder.videoSize = (TextView) convertView
			.findViewById(R.id.videoSize);
		holder.videoDuration = (TextView) convertView
			.findViewById(R.id.videoDuration);
		holder.iv = (ImageView) convertView.findViewById(R.id.imageView1);
		holder.iv.getLayoutParams().width = dimension / 3;
		holder.iv.getLayoutParams().height = dimension / 3;
		holder.imgDelete = (Button) convertView.findViewById(R.id.delete_img);
		holder.imgShare = (Button) convertView.findViewById(R.id.share_img);
		holder.imgPlay = (Button) convertView.findViewById(R.id.play_img);
		convertView.setTag(holder);
	    }

	    // Any exception here, for example a file the retriever can't read or a missing duration,
	    // sets the size to "0 byte" and the duration to "00:00", even if the size was already set.
	    try {
		File f = new File(listOfSong.get(position).url);
		holder.videoSize.setText(setBytes(f.length()));
		holder.videoName.setText(f.getName());
		 int timeInMillisec=videoDurationMethod(listOfSong.get(position).url );
		 holder.videoDuration.setText("" +getTimeForTrackFormat(timeInMillisec,true));
	    } catch (Exception e) {
		holder.videoSize.setText("0 byte");
		holder.videoDuration.setText("00:00");
	    }
	    if (listOfSong.size() > 0) {
		// Loads the thumbnail off the UI thread at a third of the shortest side, into the
		// ImageView of this row.
		new OutputVideoLoadAsync(con, holder.iv, false,
			dimension / 3 , AdapterCount ).executeOnExecutor(OutputMediaAsync.THREAD_POOL_EXECUTOR, 
			listOfSong.get(position).url.toString());
		
		// Listeners are set again on every bind, replacing those of a recycled row, so each click
		// acts on the current position.
		holder.imgDelete.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View arg0) {
			String tv = listOfSong.get(position).url;
			if(AdapterCount == 1){
			new RotateFragment.DialogDelete(con, tv).show();
			}
			if(AdapterCount == 2){
				new FlipFragment.DialogDelete(con, tv).show();
				}
			if(AdapterCount == 3){
				new CompressFragment.DialogDelete(con, tv).show();
				}
			if(AdapterCount == 4){
				new ConvertFragment.DialogDelete(con, tv).show();
				}
		    }
		});

		holder.imgPlay.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View arg0) {
			String FileName = listOfSong.get(position).url;
			Intent intent = new Intent(con, ActivityViewVideo.class);
			intent.putExtra("videofilename", FileName);
			con.startActivity(intent);
		    }
		});

		// The path is kept in a field because shareVideo reads it later, from a posted runnable.
		holder.imgShare.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View arg0) {
			    shareFileName = listOfSong.get(position).url;
				shareVideo();
		    }
		});

	    }

	    System.gc();
	    return convertView;
	}
    }
    
    private class ViewHolder {
        ImageView vi1,iv;
        TextView videoSize,videoName,videoDuration;
        Button imgDelete,imgShare,imgPlay;

    }
    
    /**
     * This returns the first MediaStore row whose DATA is the path, as
     * "<videos uri>/<id>". It returns null when nothing matches or the query gives no cursor.
     */
    public static String getVideoContentUriFromFilePath(Context ctx, String filePath) {
        ContentResolver contentResolver = ctx.getContentResolver();
        String videoUriStr = null;
        Uri videosUri = MediaStore.Video.Media.getContentUri("external");
        String[] projection = { MediaStore.Video.Media._ID };
        // Matches the row whose stored file path equals the given path exactly.
        Cursor cursor = contentResolver.query(videosUri, projection,
                MediaStore.Video.Media.DATA + "=?",
                new String[] { filePath }, null);
        long videoId = -1;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(projection[0]);
                videoId = cursor.getLong(columnIndex);
            }
            cursor.close();
        }
        if (videoId != -1)
            videoUriStr = videosUri.toString() + "/" + videoId;
        return videoUriStr;

    }
    
    public void shareVideo(){
        // Handler() binds to the calling thread's looper, so the lookup runs after the current
        // click handling returns.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                String newPath =  getVideoContentUriFromFilePath(con, shareFileName);
                // A file that MediaStore has not indexed ends the share silently, without a
                // chooser.
                if (newPath == null) {
                    return;
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "VideoChanger");
                shareIntent.setType("video/mp4");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(newPath));
                // If no app can receive the share, the exception is caught and nothing is shown.
                try {
                    con.startActivity(Intent.createChooser(shareIntent, "Upload video via:"));
                }catch(ActivityNotFoundException e){

                }
            }
        });
    }

    private void buttonEffect(View button){
        button.setOnTouchListener(new View.OnTouchListener() {
            // Tints the background while pressed and clears it on release or move. Returning false
            // lets the touch reach normal click handling.
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.getBackground().setColorFilter(0xE0f47521,PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return false;
            }
        });
    }
    
	private int getDimension() {
	int dimension = 0;
	int dMain = 0;
	// Returns the shorter screen side, for example 1080 on a 1080 x 2340 display.
	Display display = ((Activity) con).getWindowManager()
		.getDefaultDisplay();
	int height, width = 0;
	Point size = new Point();
	display.getSize(size);
	width = size.x;
	height = size.y;
	if (height > width) {
	    dMain = width;
	} else {
	    dMain = height;
	}
	dimension = dMain;
	return dimension;
}
    
   	/**
   	 * Uses 1024-based units with two decimals, except for exact multiples of one unit. Examples:
   	 * 512 gives "512 Byte", 1024 gives "1 KB", 1536 gives "1.50 KB", 5242880 gives "5.00 MB".
   	 */
   	public String setBytes(long size_file) {
   		DecimalFormat df = new DecimalFormat("0.00");
   		double sizeKb = 1024.0;
   		double sizeMb = sizeKb * sizeKb;
   		double sizeGb = sizeMb * sizeKb;
   		float c;
   		String ret_str;
   		if (size_file < sizeMb) {

   			if (size_file < sizeKb) {
   				ret_str = size_file + " Byte";
   			} else if (size_file == sizeKb) {
   				ret_str = "1 KB";
   			} else {
   				float x = (float) (size_file / sizeKb);

   				ret_str = df.format(x) + " KB";
   			}
   		} else if (size_file < sizeGb) {
   			if (size_file == sizeMb) {

   				ret_str = "1 MB";
   			} else {
   				c = (float) (size_file / sizeMb);

   				ret_str = df.format(c) + " MB";
   			}
   		} else {
   			if (size_file == sizeGb) {
   				ret_str = "1 GB";
   			} else {
   				c = (float) (size_file / sizeGb);

   				ret_str = df.format(c) + " GB";
   			}
   		}
   		return ret_str;
   	}
    
    public synchronized void addNativeAd(NativeAd ad) {

	// An ad with neither a title nor a call to action is ignored and leaves any current ad in
	// place.
	if ((ad == null) || (ad.getAdTitle() == null && ad.getAdCallToAction() == null)) {
	    return;
	}

	// The previous ad's view is unregistered and its row removed before the new ad is inserted, so
	// the list holds at most one ad row.
	if (this.ad != null) {
	    this.ad.unregisterView();
	    listOfSong.remove(AD_INDEX);
		this.ad = null;
		notifyDataSetChanged();
	}

	this.ad = ad;

	View adView = null;
	adView = inflator.inflate(R.layout.ad_output_grid, null);
	RelativeLayout rr=(RelativeLayout) adView.findViewById(R.id.adChoiceView);
	rr.addView(new AdChoicesView(con, ad, true));

	// Each tab fragment's inflateAdGrid gets the same view, to fill in the ad content.
	RotateFragment.inflateAdGrid(ad, adView, con);
	ConvertFragment.inflateAdGrid(ad, adView, con);
	CompressFragment.inflateAdGrid(ad, adView, con);
	FlipFragment.inflateAdGrid(ad, adView, con);
	
	OutputMediaModel item = new OutputMediaModel(adView);
	// Inserting shifts the video at AD_INDEX and every later one down by one position.
	listOfSong.add(AD_INDEX, item);
	notifyDataSetChanged();
 
    }
    
    /**
     * Turns a dp value into pixels, rounded to nearest. For example, 4 at density 2.625 gives
     * (int)(10.5 + 0.5) = 11.
     */
    public int convertToDp(int input) {
    float scale = con.getResources().getDisplayMetrics().density;
    return (int) (input * scale + 0.5f);
 }
    
    /**
     * Draws 1 or 2 and draws again while the result exceeds the list size.
     */
    public int setIndex(){
    	int answer;
    	do{
        Random r = new Random();
        	answer = (r.nextInt(2)) + 1 ;
           	}
    	while (listOfSong.size() < answer );
        return answer ;
       }
    
   /**
    * Reads the duration metadata as a millisecond string. If that string is missing or not
    * numeric, parseInt throws and getView falls back to "00:00".
    */
   private int videoDurationMethod(String url) throws IOException {
	    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		retriever.setDataSource(con, Uri.parse(url));
		String time = retriever
		.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		retriever.release();

		int timeInMillisec = Integer.parseInt(time);
		return timeInMillisec;
}
   
   /**
    * Minutes are not capped at 60, and leftover milliseconds are dropped. Examples: 125000 gives
    * "02:05" and 3900000 gives "65:00". The flag only adds a leading zero below ten minutes.
    */
   public static String getTimeForTrackFormat(int timeInMills,
	        boolean display2DigitsInMinsSection) {

	    int min = timeInMills / (1000 * 60);
	    timeInMills -= (min * (1000 * 60));
	    int sec = timeInMills / 1000;
	    String result = "";
	    if (display2DigitsInMinsSection && min < 10) {
	        result += "0";
	    }
	    result += min + ":";

	    if (sec < 10)
	        result += "0" + sec;
	    else
	        result += sec;

	    return result;
	}

}
