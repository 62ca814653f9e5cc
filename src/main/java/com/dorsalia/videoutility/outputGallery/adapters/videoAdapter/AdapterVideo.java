/*
 * Binds a list of Customlist_Fragment entries to a RecyclerView; each entry is a video file, or an
 * ad holding an object from NativeAdsManagerDorsalia when its flag is set. The saved settings'
 * view type picks a list or grid row layout, and the thumbnail size follows from the screen width.
 * Both addNativeAd overloads rewrite the entry list in place and set googleAd and AD_TYPE, which
 * onCreateViewHolder, onBindViewHolder and getItemViewType then read. A thumbnail tap opens
 * ActivityViewVideo, and the delete, share and rename buttons pass the file path to the static
 * ActivityOutputGallery.activityContext.
 */
package com.dorsalia.videoutility.outputGallery.adapters.videoAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsalia.videoutility.ActivityViewVideo;
import com.dorsalia.videoutility.MethodsClass;
import com.dorsalia.videoutility.NativeAdsManagerDorsalia;
import com.dorsalia.videoutility.R;
import com.dorsalia.videoutility.og_FFmpegSettings;
import com.dorsalia.videoutility.outputGallery.ActivityOutputGallery;
import com.dorsalia.videoutility.outputGallery.Customlist_Fragment;
import com.dorsalia.videoutility.outputGallery.config.configureOutputLibrary;
import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterVideo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * First list position that gets an ad. Later ad slots are 20 positions apart, before the
     * alternating shift applied in addNativeAd.
     */
    public int AD_INDEX = 2;

    private Context main;
    private int mWidth;
    private boolean mIsFromVideo;


    int numberofitem=0,segcounter=0;
    int columnCount=2;
    /**
     * Counts ad insertions across all addNativeAd calls. Its parity decides whether the next ad
     * goes exactly at its slot or one place off, and the alternation carries over from one call to
     * the next.
     */
    int evenOdd = 0;

    og_FFmpegSettings setting;
    List<Object> viewObect = new ArrayList<>();
    LayoutInflater viewInflater;
    public static int persistState=0;
    int showAdNumber=0;

    private int POST_TYPE = 1;
    /**
     * addNativeAd rewrites this to 2 or 3, so onCreateViewHolder compares against this field
     * rather than a constant.
     */
    private int AD_TYPE = 2;
    /**
     * The caller's list reference is kept, so the ad inserts and removes made here change that
     * same list.
     */
    private List<Customlist_Fragment> mGalleryModelList;
    private List<NativeAd> adob =new ArrayList<NativeAd>();
    /**
     * Network selector passed to NativeAdsManagerDorsalia when creating and binding ad holders. It
     * stays 0 until the Facebook overload sets it to 1.
     */
    private int googleAd=0;

    public AdapterVideo(Context context, int viewType,List<Customlist_Fragment> mGalleryModelList,
                        boolean mIsFromVideo, Context mContext, int columnCount) {

        this.mGalleryModelList =  mGalleryModelList;
        main = context;
        setting = og_FFmpegSettings.getSettings(main);
        this.mIsFromVideo = mIsFromVideo;
        viewInflater = LayoutInflater.from(main);
        this.columnCount=columnCount;

        // This only re-applies the field's default of 2, so ads start at the same index whether or
        // not the list is empty.
        if(mGalleryModelList.size() >=1){
            AD_INDEX = 2; // native ad should start from 2
        }
        Log.e("GridViewAdapter","columnCount=="+columnCount);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        Button imgDelete;
        Button imgShare;
        Button imgRename;

        TextView sizeTextView, videoDurationView, videoname;

        public ViewHolder(View v){

            super(v);
            imageView = (ImageView) v.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
            imgDelete = (Button) v.findViewById(R.id.delete_img);
            imgShare = (Button) v.findViewById(R.id.share_img);
            imgRename = (Button) v.findViewById(R.id.rename_img);

            videoname = (TextView) v.findViewById(R.id.videoname);
            sizeTextView = (TextView) v.findViewById(R.id.videoSize);
            videoDurationView = (TextView) v.findViewById(R.id.videoDuration);

            // Each holder built overwrites the adapter's mWidth with the screen width in pixels.
            mWidth = main.getResources().getDisplayMetrics().widthPixels;

            LinearLayout.LayoutParams mLayoutParams =
                    (LinearLayout.LayoutParams) imageView.getLayoutParams();


            // List mode gives a square thumbnail a fifth of the screen wide, e.g. 1080 px gives
            // 216x216. Grid mode gives each column an equal share and trims 4 dp off the height,
            // e.g. 1080 px over 2 columns at density 3 gives 540 wide by 528 high.
            if(setting.getViewType()==1){
               mLayoutParams.width = mWidth / 5;
                mLayoutParams.height = mWidth / 5;
            }
            else{

                mLayoutParams.width = mWidth/columnCount;
                mLayoutParams.height = mWidth/columnCount-convertToDp(4);

            }
            imageView.setLayoutParams(mLayoutParams);
        }
    }


    public class AdHolderForGoogleAds extends RecyclerView.ViewHolder {

        public AdHolderForGoogleAds(View itemView) {
            super(itemView);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Log.e("GridViewAdapter","setting.getViewType()=="+setting.getViewType());
        Log.e("GridViewAdapter","viewType=="+viewType);




        // Both modes build ad holders the same way. Only file rows differ, using the list or the
        // grid row layout.
        if (setting.getViewType() == 1) {   //list gallery


            if (viewType == AD_TYPE) {

                // The holder type follows the network last chosen by addNativeAd.
                return NativeAdsManagerDorsalia.getViewHolderForRecycleView(googleAd , parent.getContext());
            }
            else{
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.og_output_list_adapter,
                        parent, false);

                return new ViewHolder(v);
            }



        } else {

            if(viewType == AD_TYPE){

                return NativeAdsManagerDorsalia.getViewHolderForRecycleView(googleAd , parent.getContext());

            }
            else{
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.og_output_grid_adapter,
                        parent, false);

                return new ViewHolder(v);
            }



        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == AD_TYPE) {

            // The ad entry carries its ad object in getObj, and the manager binds it into the
            // holder created for the same googleAd value.
            NativeAdsManagerDorsalia.bindViewHolderForRecycleView(googleAd , holder,mGalleryModelList.get(position).getObj());

        }else{

        Log.e("GridViewAdapter","columnCount=="+columnCount);
        ViewHolder viewHolder = (ViewHolder) holder;

            // Any exception from reading the file or its name is swallowed, so the thumbnail and
            // buttons below are still set up.
            try {

            File file = new File(mGalleryModelList.get(position).url);
            // File.length returns 0 for a missing file, so an absent video shows setBytes's text
            // for 0 bytes rather than failing.
            viewHolder.sizeTextView.setText(new MethodsClass().setBytes(file.length()));

                String filename = new File(mGalleryModelList.get(position).url).getName();
                viewHolder.videoname.setText(filename);

                // the extension is shown in upper case
                String fileNameWithOutExt = mGalleryModelList.get(position).url.substring(mGalleryModelList.get(position).url.lastIndexOf(".")+1, mGalleryModelList.get(position).url.length());

                // This is the text after the last dot, e.g. "/out/clip.mp4" gives "MP4". With no
                // dot, lastIndexOf is -1 and the whole path is shown.
                viewHolder.videoDurationView.setText("" + fileNameWithOutExt.toUpperCase());

        } catch (Exception e) {
        }

        ///Image loading using glide
        Glide.with(main).load(mGalleryModelList.get(position).url.toString())
                .placeholder(R.drawable.og_output_backgroundvideo) //drawable
                .error(R.drawable.og_output_backgroundvideo)
                .into(viewHolder.imageView);


        // Each listener keeps the position given at bind time and looks the entry up in the list
        // only when clicked.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String filename = mGalleryModelList.get(position).url;

                // The player starts from the adapter's context and gets the full path as the
                // "videofilename" extra.
                Intent i = new Intent(main, ActivityViewVideo.class);
                i.putExtra("videofilename", filename);
                main.startActivity(i);
            }
        });


        viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {

                // Only the exact string "true" opens the configured menu. Any other value deletes
                // the file directly.
                if(configureOutputLibrary.fragmentMenuOnDeleteButton.equals("true")){
                    configureOutputLibrary.showMenu(ActivityOutputGallery.activityContext);
                }else{

                    String filename = mGalleryModelList.get(position).url;
                    ActivityOutputGallery.activityContext.deleteFile(filename, "V");
                }


            }
        });


        viewHolder.imgShare.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {

                String filename = mGalleryModelList.get(position).url;
                ActivityOutputGallery.activityContext.shareFile(filename, "V");

            }
        });


        viewHolder.imgRename.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {

                String filename = mGalleryModelList.get(position).url;
                String filenameExt = mGalleryModelList.get(position).url;
                // The full path is passed along with just the text after the last dot, e.g. "mp4"
                // for "/out/clip.mp4".
                filenameExt = filenameExt.substring(filenameExt.lastIndexOf(".")+1, filenameExt.length());
                ActivityOutputGallery.activityContext.createAlertForRename(filename,filenameExt,"V");

            }
        });

        }

    }





    /**
     * Both overloads synchronize on the adapter, so they never rewrite the list at the same time.
     */
    public synchronized void addNativeAd(NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo fbAd , int pages) {

        googleAd=1; //ad is facebook ad
        AD_TYPE = 2 + googleAd; // each network's ad holders get their own view type

        // Flagged entries are ads from an earlier call, and they are removed from the list before
        // new ones are placed.
        for (int i = 0; i < mGalleryModelList.size(); i++) {
            if (mGalleryModelList.get(i).getFlag()) {
                mGalleryModelList.remove(i);
            }
        }
        notifyDataSetChanged();

        int page = 0;
        // The ad range covers 18 items per requested page, e.g. pages = 2 gives 36. With pages = 0
        // it spans the whole list.
        if (pages != 0) {

            for (int i = 0; i < pages; i++) {

                page += 18;         //18 items per page
            }
        } else {
            page = mGalleryModelList.size();
        }

        // i steps by 20 and the size is re-read each pass, so inserted ads extend the bound. With
        // AD_INDEX 2, the first ad goes at 2 (evenOdd even) and the next at 23 (evenOdd odd,
        // AD_INDEX even), if 23 is below the size.
        for (int i = 0; i < mGalleryModelList.size() && i < page; i += 20) {

            // Any exception while inserting is swallowed, and the loop moves on to the next slot.
            try {

                // An index equal to the size is allowed, so an ad can be appended at the end. The
                // shifted placement below needs an index strictly below the size.
                if (AD_INDEX + i <= mGalleryModelList.size()) {

                    if (evenOdd % 2 == 0) {

                        evenOdd += 1;
                        mGalleryModelList.add(AD_INDEX+i,new Customlist_Fragment(fbAd, true));

                    } else {

                        evenOdd += 1;

                        if (AD_INDEX % 2 == 0) {
                            if (AD_INDEX + i + 1 < mGalleryModelList.size()) {
                                mGalleryModelList.add(AD_INDEX+i+1, new Customlist_Fragment(fbAd, true));
                            }

                        } else {
                            // For an odd AD_INDEX, the shift is one place earlier instead.
                            mGalleryModelList.add(AD_INDEX+i-1, new Customlist_Fragment(fbAd, true));
                        }
                    }
                }

            } catch (Exception e) {
            }


        }
        // Refreshes again so the newly inserted ads appear.
        notifyDataSetChanged();
    }

    /**
     * Uses the same placement as the Facebook overload but selects the Google holder type. The
     * parameter shadows the googleAd field, hence this.googleAd.
     */
    public synchronized void addNativeAd(NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo googleAd , int pages) {

        this.googleAd=0; //ad is google ad
        AD_TYPE = 2 + this.googleAd;

        for (int i = 0; i < mGalleryModelList.size(); i++) {
            if (mGalleryModelList.get(i).getFlag()) {
                mGalleryModelList.remove(i);
            }
        }
        notifyDataSetChanged();

        int page = 0;
        if (pages != 0) {

            for (int i = 0; i < pages; i++) {

                page += 18;         //18 items per page
            }
        } else {
            page = mGalleryModelList.size();
        }

        for (int i = 0; i < mGalleryModelList.size() && i < page; i += 20) {

            try {

                if (AD_INDEX + i <= mGalleryModelList.size()) {

                    if (evenOdd % 2 == 0) {

                        evenOdd += 1;
                        mGalleryModelList.add(AD_INDEX+i,new Customlist_Fragment(googleAd, true));

                    } else {

                        evenOdd += 1;

                        if (AD_INDEX % 2 == 0) {
                            if (AD_INDEX + i + 1 < mGalleryModelList.size()) {
                                mGalleryModelList.add(AD_INDEX+i+1, new Customlist_Fragment(googleAd, true));
                            }

                        } else {
                            mGalleryModelList.add(AD_INDEX+i-1, new Customlist_Fragment(googleAd, true));
                        }
                    }
                }

            } catch (Exception e) {
            }


        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {

        // The count includes ad entries, since they live in the same list as the files.
        return mGalleryModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mGalleryModelList.get(position).getFlag()){
            return AD_TYPE; // this is ad type view = 2 for Google ads, 3 for Facebook ones
        }else {
            return POST_TYPE; // this post type view = 1
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes whenever ads are inserted or removed
        // before it.
        return position;
    }



    public int convertToDp(int dips)
    {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 4 dp at density 2.625
        // gives 10.5 + 0.5 = 11.
        return (int) (dips * main.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Returns the shorter screen side in pixels, read from the gallery activity's default display,
     * e.g. 1080x1920 gives 1080.
     */
    private int getDimension() {

        Display display = ActivityOutputGallery.activityContext.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        return width > height ? height : width;

    }


}
