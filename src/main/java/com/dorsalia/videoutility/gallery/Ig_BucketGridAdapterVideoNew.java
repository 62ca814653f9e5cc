/*
 * Lists media folders (buckets) for the gallery activity in a RecyclerView, mixes native ad rows
 * into the list, and, when a folder is tapped, queries MediaStore for that folder's files and
 * swaps the activity's grid over to a file-level adapter. The activity's galleryType string
 * selects the row layouts, thumbnail sizing, placeholder drawables and which views get looked up,
 * so it must be set before the adapter is built. The bucket list passed in is mutated in place by
 * addNativeAd, which strips earlier ad entries and inserts flagged ones; getItemViewType reads
 * that flag. A row click runs initPhoneImages, which replaces the activity's cursor and grid
 * adapter.
 */
package com.dorsalia.videoutility.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsalia.videoutility.NativeAdsManagerDorsalia;
import com.dorsalia.videoutility.R;
import com.dorsalia.videoutility.showad.AdFlags;
import com.dorsalia.videoutility.showad.AdSettingsGoogle;
import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Ig_BucketGridAdapterVideoNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Holds the most recently constructed adapter; the constructor assigns it as its last step, so
     * other code can reach the live instance statically.
     */
    public static Ig_BucketGridAdapterVideoNew context;
    public int AD_INDEX = 2; //var is used for index of Ad.Like In the list after how much number of items we want to show ad
    /**
     * Filled by setAdapterPicsVideo and sized to the cursor's row count; entry co is true when the
     * co-th kept file is already in the activity's imageuri collection.
     */
    boolean[] thumbnailsselectionimage;
    /**
     * The bucket id of the last row tapped, written in the click listener.
     */
    int BucketId = 0;
    /**
     * Counts insertions across every addNativeAd call and is never reset, so the even/odd
     * alternation of ad offsets continues from one call (and one overload) to the next.
     */
    int evenOdd = 0;

    List<Object> viewObect = new ArrayList<>();
    int showAdNumber = 0;
    private List<NativeAd> adob = new ArrayList<>();
    /**
     * Row view types; AD_TYPE is reassigned to 2 + googleAd by each addNativeAd overload, giving 2
     * for Google unified ads and 3 for Facebook ads, so holders built for one network are not
     * recycled for the other.
     */
    private int POST_TYPE = 1;
    private int AD_TYPE = 2;
    /**
     * 0 selects the Google unified path and 1 the Facebook path; the value is handed to the ads
     * manager when ad holders are created and bound.
     */
    private int googleAd = 0;
    /**
     * Incremented for each pre-selected file found in setAdapterPicsVideo; nothing in this class
     * resets it, so it accumulates over repeated folder taps.
     */
    int numberofitems =0;

    LayoutInflater viewInflater;
    /**
     * The caller's list object itself; ad entries inserted or removed here change the caller's
     * list too.
     */
    private ArrayList<Ig_BucketEntry> mBucketEntryList;
    private Ig_GalleryActivityNew mContext;
    /**
     * Screen width in pixels, refreshed at the start of every bind and read by the setImageparams
     * helpers.
     */
    private int mWidth;
    private boolean mIsFromVideo;

    /**
     * Entries whose flag is true are the ad entries created by addNativeAd; they map to whatever
     * AD_TYPE currently is, so switching networks changes the type of existing ad rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (mBucketEntryList.get(position).getFlag()) {
            return AD_TYPE;
        } else {
            return POST_TYPE;
        }
    }

    /**
     * Dispatches on galleryType to a per-feature builder; any value not matched by the five checks
     * falls through to CreateviewCommon.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Log.e("BucketGridAdapter", "mContext.config.get_GalleryType()==" + mContext.config.get_GalleryType());
        if (mContext.galleryType.equals("AddAudio")) { //if the app is opened from add audio feature
            Log.e("buketMy","native ad AddAudio");

            return CreateviewAddAudio(viewGroup, viewType);
        }


        if (mContext.galleryType.equals("VidSpeed")) {
            Log.e("buketMy","native ad VidSpeed");

            return CreateviewVidSpeed(viewGroup, viewType);
        }
        if (mContext.galleryType.equals("VidMp3")) {
            Log.e("buketMy","native ad VidMp3");

            return CreateviewVidMp3(viewGroup, viewType);
        }
        if (mContext.galleryType.equals("PicsVideo")) {
            Log.e("buketMy","native ad PicsVideo");

            return CreateviewPicsVideo(viewGroup, viewType);
        }

        if (mContext.galleryType.equals("VideoPopup")) {
            Log.e("buketMy","native ad VideoPopup");

            return CreateviewVideoPopup(viewGroup, viewType);
        }
        Log.e("buketMy","native ad CreateviewCommon");

        return CreateviewCommon(viewGroup, viewType);
    }

    /**
     * AddAudio uses its own ad layout wrapped in AdHolder, and the two-column bucket row layout.
     */
    private RecyclerView.ViewHolder CreateviewAddAudio(ViewGroup viewGroup, int viewType) {
        View rowView;
        if (viewType == AD_TYPE) {
            rowView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.ig_aa_gallery_grid_ad_adapter, viewGroup, false);
            return new AdHolder(rowView);
        } else {
            rowView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.ig_aa_gallery_grid_bucket_adapter, viewGroup, false);
            return new ViewHolder(rowView);
        }
    }


    /**
     * Same bucket row as AddAudio, but the shared ig_vs ad layout.
     */
    private RecyclerView.ViewHolder CreateviewVidSpeed(ViewGroup viewGroup, int viewType) {
        View rowView;
        if (viewType == AD_TYPE) {
            rowView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.ig_vs_gallery_grid_ad_adapter, viewGroup, false);
            return new AdHolder(rowView);
        } else {
            rowView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.ig_aa_gallery_grid_bucket_adapter, viewGroup, false);
            return new ViewHolder(rowView);
        }
    }

    /**
     * VidMp3 and PicsVideo build identical holders: the ig_vs ad layout and the ig_vtm bucket row.
     */
    private RecyclerView.ViewHolder CreateviewVidMp3(ViewGroup viewGroup, int viewType) {
        View rowView;
        if (viewType == AD_TYPE) {
            rowView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.ig_vs_gallery_grid_ad_adapter, viewGroup, false);
            return new AdHolder(rowView);
        } else {
            rowView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.ig_vtm_gallery_grid_bucket_adapter, viewGroup, false);
            return new ViewHolder(rowView);
        }
    }

    private RecyclerView.ViewHolder CreateviewPicsVideo(ViewGroup viewGroup, int viewType) {
        View rowView;
        if (viewType == AD_TYPE) {
            rowView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.ig_vs_gallery_grid_ad_adapter, viewGroup, false);
            return new AdHolder(rowView);
        } else {
            rowView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.ig_vtm_gallery_grid_bucket_adapter, viewGroup, false);
            return new ViewHolder(rowView);
        }
    }

    /**
     * For VideoPopup the ad holder comes from the ads manager, keyed by googleAd so it matches the
     * network whose ads were inserted.
     */
    private RecyclerView.ViewHolder CreateviewVideoPopup(ViewGroup viewGroup, int viewType) {
        View rowView;
        if (viewType == AD_TYPE) {
            return NativeAdsManagerDorsalia.getViewHolderForRecycleView(googleAd, (Ig_GalleryActivityNew) mContext);
        } else {
            rowView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.ig_gallery_grid_bucket_adapter, viewGroup, false);
            return new ViewHolder(rowView);
        }
    }

    /**
     * The default path uses the list-style bucket row, matching the one-span grid the constructor
     * installs for these gallery types.
     */
    private RecyclerView.ViewHolder CreateviewCommon(ViewGroup viewGroup, int viewType) {
        View rowView;
        Log.e("buketMy","native ad 0");

        if (viewType == AD_TYPE) {
            return NativeAdsManagerDorsalia.getViewHolderForRecycleView(googleAd, viewGroup.getContext());
        } else {
            Log.e("buketMy","native ad nothing");

            rowView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.ig_gallery_list_bucket_adapter, viewGroup, false);
            return new ViewHolder(rowView);
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * The count includes any ad entries that addNativeAd has inserted.
     */
    @Override
    public int getItemCount() {
        return mBucketEntryList.size();
    }

    /**
     * Ad rows pass the entry's stored ad object to the ads manager; bucket rows get sized, load
     * their thumbnail through Glide, receive a click listener and have their name and, where
     * present, the folder path filled in.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Re-read on every bind so the sizing follows the current screen width, for example after
        // a rotation.
        mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        if (viewHolder.getItemViewType() == AD_TYPE) {
            // fill in native ad.
            NativeAdsManagerDorsalia.bindViewHolderForRecycleView(googleAd, viewHolder, mBucketEntryList.get(position).getObj());
        } else {
            final ViewHolder holder = (ViewHolder) viewHolder;
            // The click listener goes on the image's parent, so every bucket layout must wrap the
            // image directly in a LinearLayout or this cast throws.
            LinearLayout parentLayout = (LinearLayout) holder.imageView.getParent();
            // A failure while sizing or loading only shows a long toast; the listener and the text
            // are still set afterwards.
            try {
                if (mContext.galleryType.equals("AddAudio") || mContext.galleryType.equals("VidSpeed") || mContext.galleryType.equals("VidMp3")) {
                    setImageparamsAddAudio(holder);

                    // bucketUrl is a file path; Glide shows the placeholder while loading and the
                    // same drawable if the load fails.
                    Glide.with(mContext)
                            .load(mBucketEntryList.get(position).bucketUrl.toString())
                            .placeholder(R.drawable.ig_aa_error_video_thumbnail)
                            .error(R.drawable.ig_aa_error_video_thumbnail)
                            .into(holder.imageView);
                } else if (mContext.galleryType.equals("PicsVideo")) {
                    setImageparamsPicsVideo(holder);

                    Glide.with(mContext)
                            .load(mBucketEntryList.get(position).bucketUrl.toString())
                            .placeholder(R.drawable.ig_pv_error_image_thumbnail)
                            .error(R.drawable.ig_pv_error_image_thumbnail)
                            .into(holder.imageView);
                } else if (mContext.galleryType.equals("VideoPopup")) {
                    setImageparamsVideoPopup(holder);

                    Glide.with(mContext)
                            .load(mBucketEntryList.get(position).bucketUrl.toString())
                            .placeholder(R.drawable.ig_gallery_backgroundvideo)
                            .error(R.drawable.ig_gallery_backgroundvideo)
                            .into(holder.imageView);

                } else {
                    setImageparamsCommon(holder);

                    Glide.with(mContext)
                            .load(mBucketEntryList.get(position).bucketUrl.toString())
                            .placeholder(R.drawable.ig_gallery_backgroundvideo)
                            .error(R.drawable.ig_gallery_backgroundvideo)
                            .into(holder.imageView);

                }
            } catch (Exception e) {
                Toast.makeText(mContext, "exception==" + e, Toast.LENGTH_LONG).show();
            }
            parentLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The folder name is read back from the row's name view, which is set below to
                    // bucketName, and becomes the display-name filter of the MediaStore query.
                    TextView textview = (TextView) v.findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);

                    // Uses the position captured at bind time to find the bucket id, then loads
                    // that folder's files and replaces the grid adapter.
                    initPhoneImages(textview.getText().toString(), mBucketEntryList.get(position).bucketId);
                    if (mContext instanceof Ig_GalleryActivityNew) {

                        (mContext).currentPath.setText(textview.getText().toString());
                    }
                    BucketId = mBucketEntryList.get(position).bucketId;

                    // The folder spinner is hidden only for VideoPopup and the default types, not
                    // for the four two-column feature types.
                    if (!mContext.galleryType.equals("AddAudio") && !mContext.galleryType.equals("VidSpeed") && !mContext.galleryType.equals("VidMp3") && !mContext.galleryType.equals("PicsVideo")) {
                        mContext.gallerySpinner.setVisibility(View.GONE);
                    }
                }
            });

            holder.nameTextView.setText(mBucketEntryList.get(position).bucketName);
            try {
                // pathTextView is only looked up for these types in ViewHolder, so this guard
                // keeps the other types from touching a null view.
                if (!mContext.galleryType.equals("AddAudio") && !mContext.galleryType.equals("VidSpeed") && !mContext.galleryType.equals("VidMp3") && !mContext.galleryType.equals("PicsVideo")) {
                    // Shows the directory holding the thumbnail file, e.g.
                    // "/storage/emulated/0/DCIM/Camera/a.mp4" gives
                    // "/storage/emulated/0/DCIM/Camera".
                    File tempFile = new File(mBucketEntryList.get(position).bucketUrl);
                    String Url = tempFile.getParent();
                    holder.pathTextView.setText(Url);
                }
            } catch (Exception e) {

            }
        }

    }

    /**
     * Square thumbnail at half the screen width to fill one cell of the two-column grid, e.g. 1080
     * px wide gives 540 x 540.
     */
    private void setImageparamsAddAudio(ViewHolder holder) {
        LinearLayout.LayoutParams imageParms = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
        imageParms.width = mWidth / 2;
        imageParms.height = mWidth / 2;
        holder.imageView.setLayoutParams(imageParms);
    }

    /**
     * Same half-width square as AddAudio; PicsVideo only differs in its placeholder drawable.
     */
    private void setImageparamsPicsVideo(ViewHolder holder) {
        LinearLayout.LayoutParams imageParms = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
        imageParms.width = mWidth / 2;
        imageParms.height = mWidth / 2;
        holder.imageView.setLayoutParams(imageParms);
    }

    /**
     * Removes earlier ad entries, then inserts one ad entry every 20 positions starting near
     * AD_INDEX, limited to 18 positions per page when noOfPages is set, or to the whole list when
     * it is 0. Example with 45 folders, AD_INDEX 2, evenOdd 0 and noOfPages 0: i=0 inserts at 2
     * (size 46), i=20 shifts by one to 23 (size 47), i=40 inserts at 42 (size 48), and i=60 stops
     * the loop.
     */
    public synchronized void addNativeAd(NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo nativeAdsFacebookGoogle, int noOfPages) {
        // Google unified path: ads manager key 0 and view type 2.
        googleAd = 0;
        AD_TYPE = 2 + googleAd; // each network's ad holders get their own view type

        // Drops ad entries left by a previous call so that repeated calls do not stack ads.
        for (int i = 0; i < mBucketEntryList.size(); i++) {
            if (mBucketEntryList.get(i).getFlag()) {
                mBucketEntryList.remove(i);
            }
        }
        // Refreshes the view after the removals and before the insert positions are computed.
        notifyDataSetChanged();

        int adsInserted = 0;

        // Each page allows 18 positions, e.g. 2 pages give 36, so only i=0 and i=20 pass the loop
        // bound.
        if (noOfPages != 0) {
            int val = 0;
            for (int i = 0; i < noOfPages; i++) {
                val += 18;
            }
            adsInserted = val;
        } else {
            adsInserted = mBucketEntryList.size();
        }


        for (int i = 0; (i < mBucketEntryList.size() && i < adsInserted); i += 20) {
            try {
                // Using <= lets an ad be appended when the slot equals the current size.
                if ((AD_INDEX + i) <= mBucketEntryList.size()) {
                    // Even counts place the ad at its nominal slot; odd counts shift it by one, so
                    // consecutive ads alternate between grid columns.
                    if (evenOdd % 2 == 0) {
                        evenOdd++;
                        mBucketEntryList.add((AD_INDEX + i), new Ig_BucketEntry(nativeAdsFacebookGoogle, true));
                    } else {
                        evenOdd++;

                        // AD_INDEX is 2 here, so the shift goes forward by one, but only while
                        // that slot lies strictly inside the list; if it does not, that ad is
                        // skipped.
                        if (AD_INDEX % 2 == 0) {
                            if (((AD_INDEX + i) + 1) < mBucketEntryList.size()) {
                                mBucketEntryList.add((AD_INDEX + i) + 1, new Ig_BucketEntry(nativeAdsFacebookGoogle, true));
                            }
                        } else {
                            mBucketEntryList.add((AD_INDEX + i) - 1, new Ig_BucketEntry(nativeAdsFacebookGoogle, true));
                        }

                    }
                }
            } catch (Exception e) {
            }
        }


        // A single refresh after all insertions, since every insertion moves the positions that
        // follow it.
        notifyDataSetChanged();
    }

    /**
     * Same insertion rules as the Google overload, but with ads manager key 1 and view type 3; it
     * shares evenOdd, so the alternation carries over between the two overloads.
     */
    public synchronized void addNativeAd(NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo nativeAdsFacebookGoogle, int noOfPages) {
        googleAd = 1;
        AD_TYPE = 2 + googleAd;
        for (int i = 0; i < mBucketEntryList.size(); i++) {
            if (mBucketEntryList.get(i).getFlag()) {
                mBucketEntryList.remove(i);

            }
        }
        notifyDataSetChanged();
        int adsInserted = 0;

        if (noOfPages != 0) {
            int val = 0;
            for (int i = 0; i < noOfPages; i++) {
                val += 18;
            }
            adsInserted = val;
        } else {
            adsInserted = mBucketEntryList.size();
        }


        for (int i = 0; (i < mBucketEntryList.size() && i < adsInserted); i += 20) {
            try {
                if ((AD_INDEX + i) <= mBucketEntryList.size()) {

                    if (evenOdd % 2 == 0) {
                        evenOdd++;
                        mBucketEntryList.add((AD_INDEX + i), new Ig_BucketEntry(nativeAdsFacebookGoogle, true));
                    } else {
                        evenOdd++;

                        if (AD_INDEX % 2 == 0) {
                            if (((AD_INDEX + i) + 1) < mBucketEntryList.size()) {
                                mBucketEntryList.add((AD_INDEX + i) + 1, new Ig_BucketEntry(nativeAdsFacebookGoogle, true));
                            }
                        } else {
                            mBucketEntryList.add((AD_INDEX + i) - 1, new Ig_BucketEntry(nativeAdsFacebookGoogle, true));
                        }

                    }

                }
            } catch (Exception e) {

            }
        }

        notifyDataSetChanged();
    }

    /**
     * Cell size follows the activity's gridCol; with 2 columns 30 px is taken off, e.g. 1080 px
     * gives 510, while 3 columns give 360. A gridCol of 0 throws ArithmeticException, which the
     * try in onBindViewHolder catches and shows as a toast.
     */
    private void setImageparamsVideoPopup(ViewHolder holder) {
        LinearLayout.LayoutParams imageParms = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
        if (mContext.gridCol == 2) {
            imageParms.width = (mWidth / mContext.gridCol) - 30;
            imageParms.height = (mWidth / mContext.gridCol) - 30;
        } else {
            imageParms.width = mWidth / mContext.gridCol;
            imageParms.height = mWidth / mContext.gridCol;
        }
        holder.imageView.setLayoutParams(imageParms);

    }

    /**
     * Quarter-width square for the one-column list row, e.g. 1080 px gives 270 x 270.
     */
    private void setImageparamsCommon(ViewHolder holder) {
        LinearLayout.LayoutParams imageParms = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
        imageParms.width = mWidth / 4;
        imageParms.height = mWidth / 4;
        holder.imageView.setLayoutParams(imageParms);
    }

    /**
     * Chooses the video or image content URI from inputType, matches rows by folder display name
     * and bucket id, reads the file path and _ID columns, then hands the cursor to the builder for
     * the current gallery type.
     */
    private void initPhoneImages(String value, int bucketId) {
        try {
            Uri uri;
            Cursor cursor;

            if (mContext.inputType.equals("video")) {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }

            // the folder name is passed as an argument so quotes in it cannot alter the query
            String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?" + " And " + MediaStore.Images.Media.BUCKET_ID + " = " + bucketId;
            String[] selectionArgs = new String[]{value};
            String[] projection = new String[]{MediaStore.Images.Media.DATA, BaseColumns._ID};
            // Newest media first. The cursor is kept on the activity so the grid adapter can reach
            // the same rows; the one it replaces is closed.
            cursor = mContext.getContentResolver().query(uri, projection, selection, selectionArgs, MediaStore.Images.Media.DATE_TAKEN + " DESC");
            if (mContext.videoCursor != null) {
                mContext.videoCursor.close();
            }
            mContext.videoCursor = cursor;
            // PicsVideo needs the row ids and the pre-selection marks, so it has its own builder.
            if (mContext.galleryType.equals("PicsVideo")) {
                setAdapterPicsVideo(cursor, value, bucketId);

            } else {
                setAdapter(cursor, value, bucketId);
            }
        } catch (Exception e) {
            // Any failure is only printed, and the grid keeps its current adapter.
            e.printStackTrace();
        }

    }

    /**
     * With an empty cursor nothing changes, so the bucket list stays on screen. Otherwise it
     * collects every path not ending in ".flv", installs a two-column grid with a file adapter
     * and, for non-purchasers who are online with at least two files, asks for native ads.
     */
    private void setAdapter(Cursor cursor, String value, int bucketId) {
        if (mContext.inputType.equals("video")) {
        }
        if (cursor.getCount() > 0) {
            final ArrayList<Ig_MediaModel> mGalleryModelList = new ArrayList<>();
            int column_index_data;
            // Walks the cursor by absolute position and looks up the path column on each row.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                column_index_data = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (!cursor.getString(column_index_data).toString().endsWith(".flv")) {
                    mGalleryModelList.add(new Ig_MediaModel(cursor.getString(column_index_data).toString(), false));
                }
            }

            if (mContext instanceof Ig_GalleryActivityNew) {
                GridLayoutManager manager = new GridLayoutManager(mContext, 2);
                // Flagged models, which are ad entries, span both columns as a full-width row and
                // files take one; the lookup indexes mGalleryModelList, so it depends on the file
                // adapter's positions matching that list.
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        Log.e("getSpanSize", "inside");

                        if (mGalleryModelList.get(position).getFlag()) {
                            Log.e("getSpanSize", "return 2");
                            return 2;
                        } else {
                            Log.e("getSpanSize", "return 1");
                            return 1;
                        }
                    }
                });
                (mContext).imagegrid.setLayoutManager(manager);
                mContext.mGridAdapterVideo = new Ig_GridViewAdapterVideoNew(mContext, 0, mGalleryModelList, false, this, value, bucketId);
                (mContext).imagegrid.setAdapter(mContext.mGridAdapterVideo);
                // Reads the "InApp" preference under the purchase flag as a boolean; ads are
                // requested only while it is false.
                if (!AdSettingsGoogle.toBoolean(AdSettingsGoogle.getPreferencesCustom(mContext, AdFlags.purchaseFlag, "InApp")) && AdSettingsGoogle.isOnline(mContext) && mGalleryModelList.size() >= 2) {
                    // The ads manager returns one of two wrapper types or null; each type goes to
                    // the matching addNativeAd overload, and 0 pages means the whole list.
                    Object object = NativeAdsManagerDorsalia.getNativeAdsForList("screen_2", mContext);

                        if (object != null) {
                            if (object instanceof NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo ) {
                                Log.e("getSpanSize", "inside bucket if 5");
                                mContext.mGridAdapterVideo.addNativeAd((NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) object, 0);

                            }else if (object instanceof NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo ) {
                                Log.e("getSpanSize", "inside bucket if 6");
                                mContext.mGridAdapterVideo.addNativeAd((NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) object, 0);

                            }
                        }

                }
            }
        }

    }

    /**
     * Fixed ad start index, applied by the constructor when the bucket list is not empty.
     */
    public int setIndex() {
        return 2;

    }

    /**
     * Like setAdapter, but it keeps each row's _ID as a string, marks files already picked in the
     * activity, and uses no span lookup or ads.
     */
    private void setAdapterPicsVideo(Cursor cursor, String value, int bucketId) {
        if (mContext.inputType.equals("video")) {
        }
        if (cursor.getCount() > 0) {
            ArrayList<Ig_MediaModel> mGalleryModelList = new ArrayList<>();
            int column_index_data;
            int thumbnails_image_id;
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                column_index_data = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                thumbnails_image_id = cursor.getColumnIndex(MediaStore.Images.Media._ID);

                if (!cursor.getString(column_index_data).toString().endsWith(".flv")) {
                    Ig_MediaModel object = new Ig_MediaModel(cursor.getString(column_index_data).toString(), cursor.getInt(thumbnails_image_id) + "", false);
                    mGalleryModelList.add(object);
                }
            }
            // Sized to the cursor's row count, which is never smaller than the kept-file list
            // because ".flv" rows are only ever skipped, so index co stays in bounds.
            thumbnailsselectionimage = new boolean[cursor.getCount()];
            if (mContext instanceof Ig_GalleryActivityNew) {
                for (int co = 0; co < mGalleryModelList.size(); co++) {

                    if (((Ig_GalleryActivityNew) mContext).imageuri.contains(mGalleryModelList.get(co).url)) {
                        thumbnailsselectionimage[co] = true;
                        // Counts each already-picked file that this folder contains.
                        numberofitems++;
                    }
                }
                (mContext).mGridAdapterVideo = new Ig_GridViewAdapterVideoNew(mContext, 0, mGalleryModelList, false, this, value, bucketId);
                (mContext).imagegrid.setAdapter((mContext).mGridAdapterVideo);
            }
        }
    }

    /**
     * Sets the static navigation activity's isBucketload to 1, so that reference must exist before
     * construction. It installs a two-column grid for the four feature types, a one-column grid
     * for the default types, and leaves VideoPopup's existing layout manager untouched.
     */
    public Ig_BucketGridAdapterVideoNew(Ig_GalleryActivityNew context, int textViewResourceId, ArrayList<Ig_BucketEntry> mBucketEntryList, boolean mIsFromVideo) {
        Ig_GalleryActivityNew.navigation.isBucketload = 1;
        this.mBucketEntryList = mBucketEntryList;
        mContext = context;
        if (mContext instanceof Ig_GalleryActivityNew) {
            if (mContext.galleryType.equals("AddAudio") || mContext.galleryType.equals("VidSpeed") || mContext.galleryType.equals("VidMp3") || mContext.galleryType.equals("PicsVideo")) {
                GridLayoutManager manager = new GridLayoutManager(mContext, 2);
                mContext.imagegrid.setLayoutManager(manager);
            } else if (!mContext.galleryType.equals("VideoPopup")) {
                GridLayoutManager manager = new GridLayoutManager(mContext, 1);
                mContext.imagegrid.setLayoutManager(manager);
            }
        }
        if (mBucketEntryList.size() >= 1) {
            AD_INDEX = setIndex();
        }
        this.mIsFromVideo = mIsFromVideo;
        viewInflater = LayoutInflater.from(mContext);
        Ig_BucketGridAdapterVideoNew.context = this;
    }

    /**
     * Converts a dp size to pixels, rounded to the nearest whole pixel, e.g. 16 dp at density 2.75
     * gives 44.0 + 0.5 = 44.5, which truncates to 44.
     */
    public int convertToDp(int sizeInDp) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        int dpAsPixels = (int) (sizeInDp * scale + 0.5f);
        return dpAsPixels;
    }

    /**
     * True only when an active network exists and reports itself connected; a null network info
     * gives false.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Returns the shorter side of the default display of the static navigation activity, so a 1080
     * x 2340 screen gives 1080 in either orientation.
     */
    @SuppressLint("NewApi")
    private int getDimension() {
        Display display = Ig_GalleryActivityNew.navigation.getWindowManager().getDefaultDisplay();
        int w;
        int h;
        Point size = new Point();
        display.getSize(size);
        w = size.x;
        h = size.y;
        if (w <= h) {
            return w;
        }
        return h;
    }

    /**
     * pathTextView is looked up only for VideoPopup and the default types; for the four two-column
     * types it stays null, which is why onBindViewHolder guards its use.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameTextView;
        TextView pathTextView;

        public ViewHolder(View itemview) {
            super(itemview);
            imageView = (ImageView) itemview.findViewById(R.id.imageViewFromMediaChooserBucketRowView);
            nameTextView = (TextView) itemview.findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);
            if (!(mContext.galleryType.equals("AddAudio") || mContext.galleryType.equals("VidSpeed") || mContext.galleryType.equals("VidMp3") || mContext.galleryType.equals("PicsVideo"))) {
                pathTextView = (TextView) itemview.findViewById(R.id.nameTextViewBucketPath);
            }
        }

    }

    public class AdHolderForGoogleAds extends RecyclerView.ViewHolder {

        public AdHolderForGoogleAds(View itemView) {
            super(itemView);
        }


    }

    /**
     * Caches the native ad views of an inflated ad layout. In this class AdHolder is built only by
     * the AddAudio, VidSpeed, VidMp3 and PicsVideo builders, and all four are excluded from the
     * body lookup below, so nativeAdBody stays null for those holders.
     */
    public class AdHolder extends RecyclerView.ViewHolder {

        private ImageView nativeAdIcon;
        private TextView nativeAdTitle, nativeAdBody;
        private Button nativeAdCallToAction;
        private View adview;
        private RelativeLayout adchoiceView;



        public AdHolder(View itemView) {
            super(itemView);
            adview = itemView;

            nativeAdIcon = (ImageView) itemView.findViewById(R.id.nativeAdIcon);
            nativeAdTitle = (TextView) itemView.findViewById(R.id.nativeAdTitle);
            if (!(mContext.galleryType.equals("AddAudio") || mContext.galleryType.equals("VidSpeed") || mContext.galleryType.equals("VideoPopup") || mContext.galleryType.equals("VidMp3") || mContext.galleryType.equals("PicsVideo"))) {
                nativeAdBody = (TextView) itemView.findViewById(R.id.nativeAdBody);
            }
            nativeAdCallToAction = (Button) itemView.findViewById(R.id.nativeAdCallToAction);
            adchoiceView = (RelativeLayout) itemView.findViewById(R.id.adChoiceView);

        }
    }

}
