/*
 * Fills a RecyclerView with the videos whose media-store path contains the flipped output folder
 * name, newest first. onCreateView looks up the views into static fields and then calls ShowVideo.
 * ShowVideo runs the query, turns each row into a path item, chooses a one-column or two-column
 * layout from the saved view type, and may insert a native ad at the top. An empty or null result
 * swaps the grid for the empty view.
 */
package com.dorsalia.videoutility.outputGallery.fragments.fragmentFlipped;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.CursorLoader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsalia.videoutility.NativeAdsManagerDorsalia;
import com.dorsalia.videoutility.R;
import com.dorsalia.videoutility.og_FFmpegSettings;
import com.dorsalia.videoutility.outputGallery.ActivityOutputGallery;
import com.dorsalia.videoutility.outputGallery.Customlist_Fragment;
import com.dorsalia.videoutility.outputGallery.adapters.videoAdapter.AdapterVideo;
import com.dorsalia.videoutility.outputGallery.config.configureOutputLibrary;
import com.dorsalia.videoutility.showad.AdFlags;
import com.dorsalia.videoutility.showad.AdSettingsGoogle;

import java.util.ArrayList;

public class Fragment_Flipped extends Fragment {
    /**
     * Static and public, so outside code reaches the grid from the most recent onCreateView.
     */
    public  static RecyclerView imagegrid;

    static RelativeLayout layoutFinish;
    RelativeLayout btnFinish;

    static TextView textFinish;
    Button btnGrid_ListView;
    /**
     * Only DATA is read from these requested columns.
     */
    static String[] proj = {MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATE_TAKEN};
    static LinearLayout emptyLayout;
    /**
     * Replaced on every ShowVideo call; references held elsewhere see the newest adapter only
     * after re-reading this field.
     */
    public static AdapterVideo mVideoAdapter;
    static og_FFmpegSettings setting;
    /**
     * Keeps the ad manager's result; only the two wrapper types tested below are passed on to the
     * adapter.
     */
    Object unifiedNativeAd;
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflated without attaching, since the fragment manager inserts the returned view into
        // the container.
        View view = layoutInflater.inflate(R.layout.og_fragment_video, viewGroup, false);
        super.onCreate(bundle);
        setting = og_FFmpegSettings.getSettings(getActivity());
        btnFinish = (RelativeLayout)view.findViewById(R.id.btnFinish);
        layoutFinish = (RelativeLayout) view.findViewById(R.id.layoutFinish);
        textFinish = (TextView) view.findViewById(R.id.textFinish);
        emptyLayout = (LinearLayout) view.findViewById(R.id.emptyView);
        // Hidden until ShowVideo finds no matching videos.
        emptyLayout.setVisibility(View.GONE);
        imagegrid = (RecyclerView) view.findViewById(R.id.gridview12);
        // Runs after the lookups because ShowVideo depends on the static imagegrid and emptyLayout
        // being set.
        ShowVideo();

        return view;
    }

    public void ShowVideo()
    {
        try {
            // The LIKE pattern wraps the folder name in wildcards, and the second argument
            // excludes entries of size zero. With a folder name "Y", the arguments are "%Y%" and
            // "0".
            final CursorLoader cursorLoader = new CursorLoader(
                    ActivityOutputGallery.activityContext,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    proj,         // Which columns to return

                    MediaStore.Video.Media.DATA + " like ? AND " + MediaStore.Video.Media.SIZE + " > ?",
                    new String[]{"%" + configureOutputLibrary.fragmentFippedOutput + "%", "0"},
                    MediaStore.Video.Media.DATE_TAKEN + " DESC"           // Newest first
            );
            // Called directly rather than through a loader manager, so the query runs
            // synchronously on the caller's thread.
            Cursor cursor = cursorLoader.loadInBackground();
            if (cursor != null && cursor.getCount() > 0) {
                final ArrayList<Customlist_Fragment> mGalleryModelList = new ArrayList<>();
                // Builds one item per row, in the same order as the query; all items get type "V"
                // and flag false. A null DATA value throws and is caught by the outer handler.
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    int dataColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);

                    Customlist_Fragment newItem = new Customlist_Fragment(cursor.getString(dataColumnIndex).toString(), "V", false);
                    mGalleryModelList.add(newItem);
                }
                // The list now holds every path, so the cursor is closed; a failure while closing
                // is swallowed so display continues.
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception E) {
                }

                imagegrid.setVisibility(View.VISIBLE);

                final og_FFmpegSettings settings = og_FFmpegSettings.getSettings(ActivityOutputGallery.activityContext);
                // View type 1 gives a single-column list; any other value falls to the two-column
                // grid.
                if (settings.getViewType() == 1) {
                    GridLayoutManager lLayout = new GridLayoutManager(ActivityOutputGallery.activityContext, 1);
                    imagegrid.setLayoutManager(lLayout);
                    imagegrid.setHasFixedSize(true);
                    mVideoAdapter = new AdapterVideo(ActivityOutputGallery.activityContext,0, mGalleryModelList,false,ActivityOutputGallery.activityContext,1);
                    imagegrid.setAdapter(mVideoAdapter);

                    boolean isInn = AdSettingsGoogle.toBoolean(AdSettingsGoogle.getPreferencesCustom(
                            ActivityOutputGallery.activityContext,
                            AdFlags.purchaseFlag, "InApp"));
                    boolean isOnline = AdSettingsGoogle.isOnline(ActivityOutputGallery.activityContext);

                    // The ad path requires no stored purchase flag, a network connection, and at
                    // least two videos.
                    if (!isInn && isOnline && mGalleryModelList.size() >= 2) {
                        unifiedNativeAd = NativeAdsManagerDorsalia.getNativeAdsForList("screen_2",ActivityOutputGallery.activityContext);
                        if(unifiedNativeAd!=null) {
                            if (unifiedNativeAd instanceof NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) {
                                // The ad goes in at position 0, above the newest video.
                                mVideoAdapter.addNativeAd((NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) unifiedNativeAd, 0);
                            } else if (unifiedNativeAd instanceof NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) {
                                mVideoAdapter.addNativeAd((NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) unifiedNativeAd, 0);
                            }
                        }
                    }
                    // Called after any ad insert so the RecyclerView redraws the new row.
                    mVideoAdapter.notifyDataSetChanged();
                } else {
                    // Two spans per row; the lookup decides each item's width.
                    GridLayoutManager lLayout = new GridLayoutManager(ActivityOutputGallery.activityContext, 2);
                    lLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // Positions index mGalleryModelList directly, the list given to the
                            // adapter. For example, a flagged entry spans 2 and fills a row, while
                            // two unflagged ones at 1 span each sit side by side.
                            Log.e("getSpanSize","inside");
                            // Flagged items take the full row
                            if (mGalleryModelList.get(position).getFlag()) {
                                Log.e("getSpanSize","return 2");
                                return 2;
                            }
                            else {
                                Log.e("getSpanSize","return 1");
                                return 1;
                            }



                        }
                    });
                    imagegrid.setLayoutManager(lLayout);
                    imagegrid.setHasFixedSize(true);
                    // Uses the activity's gridCol here, where the single-column branch passes 1.
                    mVideoAdapter = new AdapterVideo(ActivityOutputGallery.activityContext,0, mGalleryModelList,false,ActivityOutputGallery.activityContext,ActivityOutputGallery.gridCol);
                    imagegrid.setAdapter(mVideoAdapter);







                    boolean isInn = AdSettingsGoogle.toBoolean(AdSettingsGoogle.getPreferencesCustom(
                            ActivityOutputGallery.activityContext,
                            AdFlags.purchaseFlag, "InApp"));
                    boolean isOnline = AdSettingsGoogle.isOnline(ActivityOutputGallery.activityContext);

                    // The same purchase, connectivity and minimum-of-two checks as the list branch
                    // decide whether an ad is fetched.
                    if (!isInn && isOnline && mGalleryModelList.size() >= 2) {
                        unifiedNativeAd = NativeAdsManagerDorsalia.getNativeAdsForList("screen_2",ActivityOutputGallery.activityContext);
                        if(unifiedNativeAd!=null) {

                            if (unifiedNativeAd instanceof NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) {
                                mVideoAdapter.addNativeAd((NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) unifiedNativeAd, 0);
                            } else if (unifiedNativeAd instanceof NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) {
                                mVideoAdapter.addNativeAd((NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) unifiedNativeAd, 0);
                            }
                        }
                    }
                    // Refreshes the grid after a possible ad insert.
                    mVideoAdapter.notifyDataSetChanged();
                }
            }


            else {

                // Reached when the cursor is null or has no rows; the grid is hidden and the empty
                // view is shown.
                imagegrid.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                if (cursor != null) {
                    cursor.close();
                }

            }

        } catch (Exception e) {
            // Errors during querying or binding are only printed, and no fallback view is set.
            e.printStackTrace();
        }
    }

    /**
     * Closes the host activity; the View parameter is not used.
     */
    public void actFinish(View view) {
        getActivity().finish();
    }




}
