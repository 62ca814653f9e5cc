/*
 * Shows the media items of one gallery bucket in a RecyclerView grid, with native ad rows mixed in
 * among them. It reads the gallery activity `main` for the gallery mode, the column count and the
 * shared selection lists. From these it picks the layout, the thumbnail size and the click
 * behaviour for each mode. In PicsVideo mode a click toggles selection and keeps main's URI, id
 * and bucket lists and the bucket adapter's counters in step. In the other modes a click goes
 * through `clickOnVideo`, which checks the clip length and passes the path to single or multi
 * selection. `addNativeAd` edits the very list the caller passed in, stripping ad rows and
 * inserting new ones, so positions shift after each call.
 */
package com.dorsalia.videoutility.gallery;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsalia.videoutility.MethodsClass;
import com.dorsalia.videoutility.NativeAdsManagerDorsalia;
import com.dorsalia.videoutility.R;
import com.dorsalia.videoutility.gallery.config.Ig_appCode;
import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holders are typed as the base `RecyclerView.ViewHolder` because ad rows and media rows use
 * different holder classes.
 */
public class Ig_GridViewAdapterVideoNew extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    int numberofitem = 0;
    int segcounter = 0;
    private String bucketName;
    private int bucketId;
    LayoutInflater viewInflater;
    private static final String TAGG = "Ig_GridViewAdapterVideoNew";

    /**
     * Bucket grid adapter whose per-position selection array and selected-item count are updated
     * by the picks made here.
     */
    Ig_BucketGridAdapterVideoNew bucketAdapter;

    /**
     * Sets the navigation's bucket-load state to 2 and stores the inputs. For the AddAudio,
     * VidSpeed and VidMp3 modes it gives the activity's grid two columns, and for PicsVideo three.
     * Any other mode keeps whatever layout manager the grid already had.
     */
    @SuppressLint("LongLogTag")
    public Ig_GridViewAdapterVideoNew(Ig_GalleryActivityNew galleryActivityNew,
                                      int count, List<Ig_MediaModel> mediaModels, boolean videoflag,
                                      Ig_BucketGridAdapterVideoNew bucketgridadaptervideo, String bucketName,
                                      int bucketId) {
        Ig_GalleryActivityNew.navigation.isBucketload = 2;
        this.mGalleryModelList = mediaModels;
        this.main = galleryActivityNew;
        this.mIsFromVideo = videoflag;
        this.bucketAdapter = bucketgridadaptervideo;
        this.bucketName = bucketName;
        this.bucketId = bucketId;

        viewInflater = LayoutInflater.from(main);

        Log.e(TAGG, "galleryType==" + main.galleryType);


        // `main.galleryType` must be set before construction, since calling `equals` on null
        // throws here.
        if (main.galleryType.equals("AddAudio") || main.galleryType.equals("VidSpeed") || main.galleryType.equals("VidMp3")) {
            GridLayoutManager layout = new GridLayoutManager(main, 2);
            main.imagegrid.setLayoutManager(layout);
        } else if (main.galleryType.equals("PicsVideo")) {
            GridLayoutManager layout = new GridLayoutManager(main, 3);
            main.imagegrid.setLayoutManager(layout);

        }
        // Field initializers run before this body, so `AD_INDEX` is already 2 and an empty list
        // keeps that value.
        if (mediaModels.size() >= 1)
            AD_INDEX = setIndex();
        int gridCol = main.gridCol;
        dialogOpenFlag = true;

    }

    @Override
    public int getItemViewType(int position) {
        // A row counts as an ad exactly when its model flag is true, so media models must be built
        // with flag false or they will be drawn as ads.
        if (mGalleryModelList.get(position).getFlag()) {
            return AD_TYPE;
        } else
            return POST_TYPE;

    }


    /**
     * Picks the layout family by `galleryType`, then by view type. Any mode not listed falls to
     * the common layouts, whose ad rows come from the ad manager.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                      int viewType) {
        Log.e("GridAdapterVideoNew", "main.galleryType==" + main.galleryType);
        if (main.galleryType.equals("AddAudio")) {
            return CreateviewAddAudio(viewGroup, viewType);
        } else if (main.galleryType.equals("VidSpeed")) {
            return CreateviewVidSpeed(viewGroup, viewType);
        } else if (main.galleryType.equals("VidMp3")) {
            return CreateviewVidMp3(viewGroup, viewType);
        } else if (main.galleryType.equals("PicsVideo")) {

            return CreateviewPicsVideo(viewGroup, viewType);
        } else {
            return CreateviewCommon(viewGroup, viewType);

        }
    }

    private RecyclerView.ViewHolder CreateviewAddAudio(ViewGroup viewGroup, int viewType) {
        View v;
        if (viewType == AD_TYPE) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.ig_aa_gallery_grid_ad_adapter, viewGroup, false);
            // `AdHolder` only keeps the root view; filling it in is left to
            // `NativeAdsManagerDorsalia` at bind time.
            return new AdHolder(v);
        } else {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.ig_aa_gallery_item_adapter, viewGroup, false);
            return new ViewHolder(v);
        }
    }

    private RecyclerView.ViewHolder CreateviewVidSpeed(ViewGroup viewGroup, int viewType) {
        View v;
        if (viewType == AD_TYPE) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.ig_vs_gallery_grid_ad_adapter, viewGroup, false);
            return new AdHolder(v);
        } else {
            // VidSpeed reuses the AddAudio item layout, so its rows carry the `txtName` and
            // `btnopen` views that `ViewHolder` looks up for both modes.
            v = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.ig_aa_gallery_item_adapter, viewGroup, false);
            return new ViewHolder(v);
        }
    }

    private RecyclerView.ViewHolder CreateviewVidMp3(ViewGroup viewGroup, int viewType) {
        View v;
        if (viewType == AD_TYPE) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.ig_vs_gallery_grid_ad_adapter, viewGroup, false);
            return new AdHolder(v);
        } else {
            // VidMp3 has its own item layout. `ViewHolder` looks up only `btnopen` for it, not
            // `txtName`.
            v = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.ig_vtm_gallery_item_adapter, viewGroup, false);
            return new ViewHolder(v);
        }
    }

    private RecyclerView.ViewHolder CreateviewPicsVideo(ViewGroup viewGroup, int viewType) {
        View v;
        if (viewType == AD_TYPE) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.ig_vs_gallery_grid_ad_adapter, viewGroup, false);
            return new AdHolder(v);
        } else {
            // This layout must contain the checkbox id that `ViewHolder` looks up in PicsVideo
            // mode.
            v = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.ig_pv_gallery_item_adapter, viewGroup, false);
            return new ViewHolder(v);
        }
    }

    private RecyclerView.ViewHolder CreateviewCommon(ViewGroup viewGroup, int viewType) {
        View v;
        if (viewType == AD_TYPE) {
            // Ad rows in the common gallery use the holder built by NativeAdsManagerDorsalia for
            // the ad source in googleAd.
            return NativeAdsManagerDorsalia.getViewHolderForRecycleView(googleAd, main);
        } else {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.ig_gallery_item_adapter, viewGroup, false);

            return new ViewHolder(v);
        }
    }


    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    @Override
    public int getItemCount() {
        // The count includes ad rows, since they live in the same list as media rows.
        return mGalleryModelList.size();
    }

    /**
     * Ad rows are handed with their stored ad object to the ad manager. Media rows get a
     * mode-specific thumbnail size and Glide load, a file size label and click listeners. The
     * listeners capture the bind position `i`; `addNativeAd` calls `notifyDataSetChanged` after
     * moving rows, so holders are bound again with fresh positions.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {

        if (viewHolder.getItemViewType() == AD_TYPE) { //Ad View
            // For an ad row, `getObj` returns the ads pojo that `addNativeAd` wrapped in the
            // model.
            NativeAdsManagerDorsalia.bindViewHolderForRecycleView(googleAd, viewHolder, mGalleryModelList.get(i).getObj());

        } else {
            // This cast holds because every creator returns the inner `ViewHolder` for any view
            // type other than `AD_TYPE`.
            ViewHolder holder = (Ig_GridViewAdapterVideoNew.ViewHolder) viewHolder;

            if (main.galleryType.equals("AddAudio") || main.galleryType.equals("VidSpeed") || main.galleryType.equals("VidMp3")) {
                // `setImageparamsAddAudio` casts the image's params to
                // `LinearLayout.LayoutParams`, so in all three of these modes the thumbnail must
                // sit directly in a `LinearLayout`.
                setImageparamsAddAudio(holder);
                Glide.with(main)
                        .load(mGalleryModelList.get(i).url.toString())
                        .placeholder(R.drawable.ig_aa_error_video_thumbnail)
                        .error(R.drawable.ig_aa_error_video_thumbnail).into(holder.imageView);
            } else if (main.galleryType.equals("PicsVideo")) {
                setImageparamsPicsVideo(holder);
                Glide.with(main)
                        .load(mGalleryModelList.get(i).url.toString())
                        .placeholder(R.drawable.ig_pv_error_image_thumbnail)
                        .error(R.drawable.ig_aa_error_video_thumbnail).into(holder.imageView);

            } else {
                setImageparamsCommon(holder);
                Glide.with(main)
                        .load(mGalleryModelList.get(i).url.toString())
                        .placeholder(R.drawable.ig_gallery_backgroundvideo)
                        .error(R.drawable.ig_gallery_backgroundvideo).into(holder.imageView);
            }


            try {
                // `new File(null)` throws `NullPointerException`, which lands in the catch and
                // shows "0 byte". A missing file just gives a length of 0.
                File filesize = new File(mGalleryModelList.get(i).url);
                MethodsClass mtd = new MethodsClass();
                holder.sizeTextView.setText(mtd.setBytes(filesize.length()));

                // `NameTextView` is looked up only in these two modes, so the name label must stay
                // limited to them or it would be null.
                if (main.galleryType.equals("AddAudio") || main.galleryType.equals("VidSpeed")) {
                    holder.NameTextView.setText(filesize.getName());
                    holder.selectButtonView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickOnVideo(v, i);
                        }
                    });
                }
            } catch (Exception e) {
                holder.sizeTextView.setText("0 byte");
            }

            // checkBoxTextView Action

            if (main.galleryType.equals("PicsVideo")) {
                // In PicsVideo mode both the checkbox and the thumbnail toggle selection, and both
                // handlers do the same bookkeeping on main's lists.
                holder.checkBoxTextView
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClickOnCheckboxForPicsVideo(i, v, holder);
                            }
                        });

                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickOnImageViewForPicsVideo(i, v, holder);
                    }
                });

                // The model flag is applied first, then replaced by membership in `main.imageuri`.
                // That list decides the check, so a recycled holder shows the right state.
                holder.checkBoxTextView.setChecked(mGalleryModelList.get(i).flag);


                // `List.contains` compares with `String.equals`, so selection is matched by path
                // text.
                if (main.imageuri.contains(mGalleryModelList.get(i).url)) {
                    holder.checkBoxTextView.setChecked(true);
                } else {
                    holder.checkBoxTextView.setChecked(false);
                }

            } else {
                // Every non-PicsVideo layout has `btnopen` (looked up in the constructor's else
                // branch), so this listener covers all those modes.
                holder.selectButtonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickOnVideo(v, i);
                    }
                });

                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickOnVideo(v, i);
                    }
                });
            }

        }
    }


    /**
     * Toggles selection of the item at `i`. If its path is selected, it unchecks the item, clears
     * the bucket adapter's flag at `i`, lowers the count and removes the path and id from main's
     * lists. It then drops `bucketId` from `imageBucketList` once the bucket is no longer full.
     * Otherwise it does the reverse. The selection array is indexed by adapter position, ads
     * included, so it must be at least as long as this list.
     */
    private void ClickOnImageViewForPicsVideo(int i, View v, ViewHolder holder) {
        if (main.imageuri.contains(mGalleryModelList.get(i).url)) {
            holder.checkBoxTextView.setChecked(false);
            bucketAdapter.thumbnailsselectionimage[i] = false;

            if (main.imageuri
                    .contains(mGalleryModelList
                            .get(i).url)) {

                int j;
                for (j = 0; j < main.imageuri
                        .size(); j++) {
                    if (main.imageuri
                            .get(j) == mGalleryModelList.get(i).url) {
                        break;
                    }
                }
                main.selectionCount--;
                main.setPhotoCount();
                main.imageuri
                        .remove(mGalleryModelList
                                .get(i).url);


                // `imgId` is a `String`, so this call is `remove(Object)`. It drops the first
                // equal id, and models left at the default id share it.
                main.imageids
                        .remove(mGalleryModelList
                                .get(i).imgId);
            }
            bucketAdapter.numberofitems--;
            // `indexOf` turns the id into a position before removing it. After any unpick the
            // bucket stops being marked fully selected.
            if ((mGalleryModelList.size() != bucketAdapter.numberofitems)
                    && (main.imageBucketList
                    .contains(bucketId))) {
                main.imageBucketList
                        .remove(main.imageBucketList
                                .indexOf(bucketId));

            }
        } else {

            holder.checkBoxTextView.setChecked(true);

            bucketAdapter.thumbnailsselectionimage[i] = true;
            // Guards against adding the same path and id twice, or counting them twice, when the
            // item is already in main's lists.
            if (!main.imageuri.contains(mGalleryModelList
                    .get(i).url)) {
                holder.checkBoxTextView.setChecked(true);
                main.imageuri
                        .add(mGalleryModelList
                                .get(i).url);
                main.imageids
                        .add(mGalleryModelList
                                .get(i).imgId);
                main.selectionCount++;
                main.setPhotoCount();
            }

            if ((mGalleryModelList.size() == numberofitem)) {
                main.imageBucketList.remove(main.currentPath);
            }

            bucketAdapter.numberofitems++;


            // The bucket is marked fully selected only when every row but the ad rows is picked.
            // For example, the fifth pick in a five-item bucket adds bucketId.
            if ((mediaCount() == bucketAdapter.numberofitems)
                    && (main.imageBucketList
                    .contains(bucketId) == false)) {

                main.imageBucketList.add(bucketId);
            }

        }
    }

    /**
     * Same bookkeeping as a thumbnail click. A CheckBox has already toggled itself by the time its
     * click listener runs, so the state is set again explicitly from `main.imageuri`.
     */
    private void ClickOnCheckboxForPicsVideo(int i, View v, ViewHolder holder) {
        int id = ((CheckBox) v).getId();
        final CheckBox cb = (CheckBox) v;


        if (main.imageuri.contains(mGalleryModelList.get(i).url)) {
            holder.checkBoxTextView.setChecked(false);

            bucketAdapter.thumbnailsselectionimage[i] = false;
            if (main.imageuri
                    .contains(mGalleryModelList
                            .get(i).url)) {

                int j;
                for (j = 0; j < main.imageuri
                        .size(); j++) {
                    if (main.imageuri
                            .get(j) == mGalleryModelList.get(i).url) {
                        break;
                    }
                }
                cb.setChecked(false);
                main.selectionCount--;
                main.setPhotoCount();
                main.imageuri
                        .remove(mGalleryModelList
                                .get(i).url);

                main.imageids
                        .remove(mGalleryModelList
                                .get(i).imgId);
            }
            bucketAdapter.numberofitems--;


            if ((mGalleryModelList.size() != bucketAdapter.numberofitems)
                    && (main.imageBucketList
                    .contains(bucketId))) {
                main.imageBucketList
                        .remove(main.imageBucketList
                                .indexOf(bucketId));

            }
        } else {

            holder.checkBoxTextView.setChecked(true);

            bucketAdapter.thumbnailsselectionimage[i] = true;
            if (!main.imageuri.contains(mGalleryModelList
                    .get(i).url)) {
                cb.setChecked(true);
                main.imageuri
                        .add(mGalleryModelList
                                .get(i).url);

                main.imageids
                        .add(mGalleryModelList
                                .get(i).imgId);
                main.selectionCount++;
                main.setPhotoCount();
            }

            bucketAdapter.numberofitems++;


            if ((mediaCount() == bucketAdapter.numberofitems)
                    && (main.imageBucketList
                    .contains(bucketId) == false)) {

                main.imageBucketList.add(bucketId);
            }

        }

    }

    /** The rows that are pictures or videos, leaving out the ad rows. */
    private int mediaCount() {
        int count = 0;
        // A full pass on every call, so each pick costs time in proportion to the number of rows.
        for (Ig_MediaModel model : mGalleryModelList) {
            if (!model.getFlag()) {
                count++;
            }
        }
        return count;
    }

    /**
     * `AD_TYPE` starts at 2 and `addNativeAd` moves it to 2 or 3, so it never equals `POST_TYPE`
     * (1).
     */
    private int POST_TYPE = 1;
    private int AD_TYPE = 2;

    int BucketId = 0;

    /**
     * Screen width in pixels, set each time a `ViewHolder` is built. Holders are always created
     * before they are bound, so the sizing methods see the real width.
     */
    private int mWidth;
    private List<Ig_MediaModel> mGalleryModelList;
    private Ig_GalleryActivityNew main;
    private boolean mIsFromVideo;
    /**
     * Counts ad insertions across all `addNativeAd` calls. It is never reset, so the placement
     * alternates from one call to the next as well.
     */
    int evenOdd = 0;
    private List<NativeAd> adob = new ArrayList<>();
    List<Object> viewObect = new ArrayList<>();
    int showAdNumber = 0;


    /**
     * Strips earlier ad rows, works out how far into the list ads may go, then places one ad per
     * 20 positions starting at `AD_INDEX`. It is synchronized on the adapter so two ad loads
     * cannot edit the list at once.
     */
    public synchronized void addNativeAd(NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo adsObjectSingle, int ad_count) {
        googleAd = 0;
        AD_TYPE = 2 + googleAd; // each network's ad holders get their own view type
        for (int i = 0; i < mGalleryModelList.size(); i++) {
            if (mGalleryModelList.get(i).getFlag()) {
                mGalleryModelList.remove(i);
            }
        }
        // Tells the grid the old ad rows are gone before new rows are inserted.
        notifyDataSetChanged();

        // With `ad_count` 0 the limit is the list size. Otherwise each ad adds 18, so `ad_count` 2
        // gives a limit of 36 and the loop runs for i = 0 and 20.
        int adCount = mGalleryModelList.size();
        if (ad_count != 0) {
            adCount = 0;
            for (int i = 0; i < ad_count; i++) {
                adCount = 16 + adCount + 2;
            }
        }

        // The loop reads the list size afresh each time, so the inserted rows count toward it.
        for (int i = 0; i < mGalleryModelList.size() && i < adCount; i = i + 20) {

            try {
                // `List.add` accepts an index equal to the size, which appends the row at the end.
                if (AD_INDEX + i <= mGalleryModelList.size()) {
                    // With `AD_INDEX` 2 and `evenOdd` starting at 0, the first ad goes to position
                    // 2 and the next to 23 (2+20+1), but only if 23 is below the list size.
                    if (evenOdd % 2 == 0) {
                        evenOdd++;
                        mGalleryModelList.add(AD_INDEX + i, new Ig_MediaModel(adsObjectSingle, true));
                    } else {
                        evenOdd++;
                        if (AD_INDEX % 2 == 0) {
                            if ((AD_INDEX + i + 1) < mGalleryModelList.size())
                                mGalleryModelList.add((AD_INDEX + i + 1), new Ig_MediaModel(adsObjectSingle, true));
                        } else {

                            mGalleryModelList.add(AD_INDEX + i - 1, new Ig_MediaModel(adsObjectSingle, true));
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
        notifyDataSetChanged();
    }

    /**
     * Same placement as the Google version. `googleAd` 1 makes the ad manager build Facebook
     * holders and sets `AD_TYPE` to 3.
     */
    public synchronized void addNativeAd(NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo myNativeAd, int ad_count) {
        googleAd = 1;
        AD_TYPE = 2 + googleAd;
        for (int i = 0; i < mGalleryModelList.size(); i++) {
            if (mGalleryModelList.get(i).getFlag()) {
                mGalleryModelList.remove(i);
            }
        }
        notifyDataSetChanged();
        int adCount = mGalleryModelList.size();
        if (ad_count != 0) {
            adCount = 0;
            for (int i = 0; i < ad_count; i++) {
                adCount = 16 + adCount + 2;
            }
        }
        for (int i = 0; i < mGalleryModelList.size() && i < adCount; i = i + 20) {

            try {
                if (AD_INDEX + i <= mGalleryModelList.size()) {
                    if (evenOdd % 2 == 0) {
                        evenOdd++;
                        mGalleryModelList.add(AD_INDEX + i, new Ig_MediaModel(myNativeAd, true));

                    } else {

                        evenOdd++;

                        if (AD_INDEX % 2 == 0) {
                            if ((AD_INDEX + i + 1) < mGalleryModelList.size()) {
                                mGalleryModelList.add((AD_INDEX + i + 1), new Ig_MediaModel(myNativeAd, true));

                            }
                        } else {
                            mGalleryModelList.add(AD_INDEX + i - 1, new Ig_MediaModel(myNativeAd, true));

                        }
                    }

                }
            } catch (Exception e) {

            }
        }
        notifyDataSetChanged();
    }

    /**
     * Position of the first ad row; `setIndex` returns 2 as well.
     */
    public int AD_INDEX = 2;
    /**
     * Gates `clickOnVideo`. `selectMultivideo` clears it on entry and sets it again on both of its
     * branches, so clicks are accepted once it returns.
     */
    boolean dialogOpenFlag = true;
    /**
     * 0 selects the Google path and 1 the Facebook path in the ad manager calls; it also shifts
     * `AD_TYPE`.
     */
    private int googleAd = 0;

    public class AdHolder extends RecyclerView.ViewHolder {
        private TextView nativeAdTitle;
        private TextView nativeAdBody;
        private Button nativeAdCallToAction;
        private ImageView nativeAdIcon;
        private RelativeLayout adchoiceView;
        private View adview;

        public AdHolder(View itemView) {
            super(itemView);
            adview = itemView;
        }

    }

    public class AdHolderForGoogleAds extends RecyclerView.ViewHolder {

        public AdHolderForGoogleAds(View itemView) {
            super(itemView);
        }

    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds to the
     * nearest whole number; for example 5 at density 1.5 gives 7.5 + 0.5, which is 8.
     */
    public int convertToDp(int i) {
        final float scale = main.getResources().getDisplayMetrics().density;
        return (int) (i * scale + 0.5f);
    }


    /**
     * Returns false when there is no active network, since `getActiveNetworkInfo` then returns
     * null.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();

    }

    public int setIndex(){
        return 2;
    }

    /**
     * Both branches give half the screen width, so `gridCol` does not change the size here. A
     * 1080-pixel-wide screen gives 540-pixel squares.
     */
    private void setImageparamsAddAudio(ViewHolder holder) {
        LinearLayout.LayoutParams holderimgprm = (LinearLayout.LayoutParams) holder.imageView
                .getLayoutParams();
        if (main.gridCol == 2) {
            holderimgprm.width = (mWidth / 2);
            holderimgprm.height = (mWidth / 2);
        } else {
            holderimgprm.width = (mWidth / 2);
            holderimgprm.height = (mWidth / 2);
        }
        holder.imageView.setLayoutParams(holderimgprm);
    }

    /**
     * Three squares per row: 1080 pixels gives 360 each.
     */
    private void setImageparamsPicsVideo(ViewHolder holder) {
        RelativeLayout.LayoutParams holderimgprm = (RelativeLayout.LayoutParams) holder.imageView
                .getLayoutParams();
        holderimgprm.width = (mWidth / 3);
        holderimgprm.height = (mWidth / 3);

        holder.imageView.setLayoutParams(holderimgprm);
    }

    /**
     * With 2 columns each side is width/2 minus 30 (1080 gives 510). Otherwise it is
     * width/`gridCol`, so a `gridCol` of 0 would throw `ArithmeticException`.
     */
    private void setImageparamsCommon(ViewHolder holder) {
        RelativeLayout.LayoutParams holderimgprm = (RelativeLayout.LayoutParams) holder.imageView
                .getLayoutParams();
        if (main.gridCol == 2) {
            holderimgprm.width = (mWidth / main.gridCol) - 30;
            holderimgprm.height = (mWidth / main.gridCol) - 30;
        } else {
            holderimgprm.width = (mWidth / main.gridCol);
            holderimgprm.height = (mWidth / main.gridCol);
        }
        holder.imageView.setLayoutParams(holderimgprm);
    }

    /**
     * Always looks up the image and size views. It adds the name view for AddAudio and VidSpeed,
     * the checkbox for PicsVideo, and the open button for every other mode. Views not looked up
     * stay null, so binding touches each one only in the modes that set it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView sizeTextView;
        TextView selectButtonView;
        CheckBox checkBoxTextView;
        TextView NameTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
            sizeTextView = (TextView) itemView.findViewById(R.id.size);
            if (main.galleryType.equals("AddAudio") || main.galleryType.equals("VidSpeed")) {
                NameTextView = (TextView) itemView.findViewById(R.id.txtName);
                selectButtonView = (TextView) itemView.findViewById(R.id.btnopen);
            }
            if (main.galleryType.equals("PicsVideo")) {
                checkBoxTextView = (CheckBox) itemView.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
            } else {
                selectButtonView = (TextView) itemView.findViewById(R.id.btnopen);
            }

            mWidth = main.getResources().getDisplayMetrics().widthPixels;

        }
    }

    /**
     * Reads the clip length with `MediaMetadataRetriever` and adds it to `main.TotalTime` before
     * any check. For video input, clips under 100 ms get the info dialog. Image input skips the
     * length check, and any other input type does nothing.
     */
    private void clickOnVideo(View v, int i) {
        if (dialogOpenFlag) {
            String url = mGalleryModelList.get(i).url;
            long timeInmillisec = 0;
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(url);
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                retriever.release();
                // Missing metadata gives null, and `parseLong` then throws
                // `NumberFormatException`. The length stays 0, so a video whose length can't be
                // read is refused.
                timeInmillisec = Long.parseLong(time);
                main.TotalTime = main.TotalTime + timeInmillisec;

            } catch (Exception e) {

            }
            if (main.inputType.equals("video")) {
                if (timeInmillisec >= 100) {
                    selectSingleOrMulti(url, i);
                } else {
                    alertDialog();
                }
            } else if (main.inputType.equals("image")) {
                selectSingleOrMulti(url, i);
            }
        }
    }

    /**
     * Only "multy" and "single" act; any other value ignores the click.
     */
    private void selectSingleOrMulti(String url, int i) {
        if (main.isHalfviewVisibleflag.equals("multy")) {
            selectMultivideo(url);
        } else if (main.isHalfviewVisibleflag.equals("single")) {
            Ig_appCode.selectOnevideo(url, i, main);
        }
    }


    /**
     * Allows up to 10 clips. Each pick is added to `main.selectedVideoPathLocal`, the
     * drag-and-drop grid adapter is rebuilt and the counter is updated, so 3 clips show " 3 Clip".
     * At 10 it shows the limit toast instead.
     */
    void selectMultivideo(String url) {
        dialogOpenFlag = false;

        if (main.selectedVideoPathLocal.size() < 10) {

            dialogOpenFlag = true;
            // Casting milliseconds to int keeps only the low 32 bits, so the value can be
            // negative, and two picks in the same millisecond get equal numbers.
            int no = (int) System.currentTimeMillis();
            main.selectedVideoPathLocal.add(new Ig_CustomListCutInfo(url, no));
            main.gridAdaptor = null;
            if (main.gridAdaptor != null) {

                main.gridView.setAdapter(main.gridAdaptor);
            } else {


                main.gridAdaptor = new Ig_DragDropGripAdapterNew(main, main.selectedVideoPathLocal, main.getResources().getInteger(R.integer.ig_column_count_for_dynamicGrid));
                main.gridView.setAdapter(main.gridAdaptor);
                main.gridAdaptor.notifyDataSetChanged();

            }


            main.tv_videoCounter.setText(" " + main.selectedVideoPathLocal.size() + " Clip");
            main.gridAdaptor.notifyDataSetChanged();

        } else {
            dialogOpenFlag = true;
            if (main.inputType.equals("video")) {
                Toast.makeText(
                        main,
                        main.getResources().getString(
                                R.string.ig_max_video_alert),
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(
                        main,
                        main.getResources().getString(
                                R.string.ig_max_video_alert),
                        Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Returns the shorter side of the screen, so 1080x1920 gives 1080. The navigation activity
     * must exist when this is called.
     */
    @SuppressLint("NewApi")
    private int getDimension() {
        Display display = Ig_GalleryActivityNew.navigation.getWindowManager()
                .getDefaultDisplay();
        int width = 0;
        int height = 0;
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;
        int dimension;
        if (width <= height) {
            dimension = width;
        } else {
            dimension = height;
        }
        return dimension;
    }


    /**
     * The dialog can't be cancelled by touching outside or pressing back, so it closes only
     * through Ok.
     */
    public void alertDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(main);
        alert.setTitle("Info");
        alert.setMessage("Video should be more than 1 second.");
        alert.setCancelable(false);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        alert.create().show();

    }

}
