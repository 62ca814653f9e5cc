/*
 * Shows, in a RecyclerView, the device's videos whose media-store path contains the rotated-output
 * folder. onCreateView inflates the layout, binds the views into static fields and then calls
 * ShowVideo. ShowVideo queries the media store synchronously and turns each row's file path into a
 * list entry. It then picks a one-column or multi-column layout from the stored view type and
 * attaches an AdapterVideo. If there are no videos, the list is hidden and the empty view is
 * shown. Otherwise, a native ad may be placed at position 0 when the user has not purchased, the
 * device is online and there are at least two videos.
 */
package com.dorsalia.videoutility.outputGallery.fragments.fragmentRotated;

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

public class Fragment_Rotated extends Fragment {


    /**
     * Columns requested from the media store; ShowVideo reads only DATA from each row.
     */
    static String[] proj = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATE_TAKEN,};
    /**
     * These views and the adapter are static, so they are shared by all instances and overwritten
     * by each onCreateView and ShowVideo call.
     */
    public static RecyclerView imagegrid;
    public static AdapterVideo mVideoAdapter;
    static og_FFmpegSettings setting;
    static LinearLayout emptyLayout;
    static TextView textFinish;
    static RelativeLayout layoutFinish;
    Button btnGrid_ListView;
    RelativeLayout btnFinish;
    /**
     * Last native-ad object fetched: null, or one of the two wrapper types checked in ShowVideo.
     */
    Object o;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.og_fragment_video, container, false);
        super.onCreate(savedInstanceState);

        // Same singleton that ShowVideo later asks for the view type.
        setting = og_FFmpegSettings.getSettings(getActivity());

        btnFinish = (RelativeLayout) view.findViewById(R.id.btnFinish);
        layoutFinish = (RelativeLayout) view.findViewById(R.id.layoutFinish);
        textFinish = (TextView) view.findViewById(R.id.textFinish);

        emptyLayout = (LinearLayout) view.findViewById(R.id.emptyView);
        // Hidden up front; ShowVideo makes it visible only when no video matches.
        emptyLayout.setVisibility(View.GONE);
        imagegrid = (RecyclerView) view.findViewById(R.id.gridview12);

        // Must come after the views above are bound, because ShowVideo writes to imagegrid and
        // emptyLayout.
        ShowVideo();
        return view;
    }

    public void actFinish(View v) {
        getActivity().finish();
    }

    public void ShowVideo() {
        try {
            Cursor cursor = null;
            // Non-empty videos whose path contains the rotated output folder, newest first
            CursorLoader cLoader = new CursorLoader(ActivityOutputGallery.activityContext,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    proj,
                    MediaStore.Video.Media.DATA + " like ? AND "
                            + MediaStore.Video.Media.SIZE + " > ?",
                    new String[]{"%" + configureOutputLibrary.fragmentRotatedOutput + "%", "0"}
                    , MediaStore.Video.Media.DATE_TAKEN + " DESC");
            // loadInBackground runs the query on the calling thread, which here is the UI thread
            // during onCreateView.
            cursor = cLoader.loadInBackground();

            // A null cursor or zero rows both fall through to the empty-view branch.
            if (cursor != null && cursor.getCount() > 0) {
                final ArrayList<Customlist_Fragment> mGalleryModelList = new ArrayList<>();
                // Each row's path becomes one entry tagged "V" with flag false, in the query's
                // newest-first order. For example, 3 matching files give 3 entries.
                for (int i = 0; i < cursor.getCount(); i++) {

                    final int position1 = i;
                    cursor.moveToPosition(position1);
                    final int dataIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    final String absolutePathOfImage = cursor.getString(dataIndex).toString();
                    mGalleryModelList.add(new Customlist_Fragment(absolutePathOfImage, "V", false));

                }
                // The cursor is no longer needed once the paths are copied, and any exception from
                // closing it is swallowed.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                    }
                }
                imagegrid.setVisibility(View.VISIBLE);

                ArrayList<Integer> list = new ArrayList<>();

                // A view type of 1 gives a single column, where each video fills the row.
                if (og_FFmpegSettings.getSettings(ActivityOutputGallery.activityContext).getViewType() == 1) {

                    GridLayoutManager mLayoutManager =
                            new GridLayoutManager(ActivityOutputGallery.activityContext, 1);

                    imagegrid.setLayoutManager(mLayoutManager);
                    imagegrid.setHasFixedSize(true);
                    // The last argument, 1, matches the layout manager's span count.
                    mVideoAdapter = new AdapterVideo(ActivityOutputGallery.activityContext, 0, mGalleryModelList, false, ActivityOutputGallery.activityContext, 1);
                    imagegrid.setAdapter(mVideoAdapter);

                    // Ads are considered only when the stored purchase value does not convert to
                    // true, the device is online and at least two videos were found.
                    if (!(AdSettingsGoogle.toBoolean(AdSettingsGoogle.getPreferencesCustom(ActivityOutputGallery.activityContext, AdFlags.purchaseFlag, "InApp")))) {
                        if (AdSettingsGoogle.isOnline(ActivityOutputGallery.activityContext)) {
                            if (mGalleryModelList.size() >= 2) {
                                // Either wrapper type is added to the adapter; null or any other
                                // type leaves the list without an ad.
                                o = NativeAdsManagerDorsalia.getNativeAdsForList("screen_2", ActivityOutputGallery.activityContext);
                                if (o != null) {
                                    if (o instanceof NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) {

                                        // Inserting at position 0 puts the ad ahead of the newest
                                        // video.
                                        mVideoAdapter.addNativeAd(((NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) o), 0);
                                    } else if (o instanceof NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) {

                                        mVideoAdapter.addNativeAd(((NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) o), 0);
                                    }
                                }
                            }
                        }
                    }

                    // Redraws after the optional ad insertion, so the ad is included in the first
                    // layout.
                    mVideoAdapter.notifyDataSetChanged();

                } else {

                    // The column count comes from ActivityOutputGallery.gridCol rather than the
                    // settings.
                    final GridLayoutManager mLayoutManager =
                            new GridLayoutManager(ActivityOutputGallery.activityContext, ActivityOutputGallery.gridCol);

                    mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                        // Flagged entries span two columns, plain videos one
                        @Override
                        public int getSpanSize(int i) {
                            Log.e("getSpanSize", "inside");
                            // Looks up the entry at the given position. Every entry built above
                            // has flag false and takes one column. An entry with a true flag takes
                            // two: with gridCol 3, it fills two of the row's three cells.
                            if (mGalleryModelList.get(i).getFlag()) {
                                Log.e("getSpanSize", "return 2");
                                return 2;
                            }
                            Log.e("getSpanSize", "return 1");

                            return 1;
                        }
                    });

                    imagegrid.setLayoutManager(mLayoutManager);
                    imagegrid.setHasFixedSize(true);
                    // Passes gridCol to the adapter so it matches the layout manager's span count.
                    mVideoAdapter = new AdapterVideo(ActivityOutputGallery.activityContext, 0, mGalleryModelList, false, ActivityOutputGallery.activityContext, ActivityOutputGallery.gridCol);
                    imagegrid.setAdapter(mVideoAdapter);

                    // Same ad gating as the one-column branch.
                    if (!(AdSettingsGoogle.toBoolean(AdSettingsGoogle.getPreferencesCustom(ActivityOutputGallery.activityContext, AdFlags.purchaseFlag, "InApp")))) {
                        if (AdSettingsGoogle.isOnline(ActivityOutputGallery.activityContext)) {
                            if (mGalleryModelList.size() >= 2) {
                                o = NativeAdsManagerDorsalia.getNativeAdsForList("screen_2", ActivityOutputGallery.activityContext);
                                if (o != null) {
                                    if (o instanceof NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) {

                                        mVideoAdapter.addNativeAd(((NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) o), 0);
                                    } else if (o instanceof NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) {

                                        mVideoAdapter.addNativeAd(((NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) o), 0);
                                    }
                                }
                            }
                        }
                    }

                    mVideoAdapter.notifyDataSetChanged();
                }
            } else {
                // No matching videos: the list is hidden and the empty view replaces it.
                imagegrid.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception ex) {
            // Any exception in the query or view setup is only printed, and the views stay in
            // whatever state they had reached.
            ex.printStackTrace();
        }
    }
}
