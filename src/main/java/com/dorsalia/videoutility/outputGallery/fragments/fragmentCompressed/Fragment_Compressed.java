/*
 * Lists compressed output videos in a RecyclerView. onCreateView binds the layout's views to
 * fields and then calls ShowVideo. ShowVideo queries MediaStore for non-empty videos whose path
 * contains the compressed-output folder, newest first, and wraps each path in a
 * Customlist_Fragment for an AdapterVideo. The list is laid out as one column or a two-column
 * grid, depending on the saved view type. When no purchase is recorded, the device is online and
 * there are at least two videos, one native ad is inserted at position 0; an empty or null result
 * shows the empty view instead.
 */
package com.dorsalia.videoutility.outputGallery.fragments.fragmentCompressed;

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

public class Fragment_Compressed extends Fragment {
    /**
     * Static, so other classes can reach the current adapter and grid. Each ShowVideo call
     * replaces them, so they refer to the most recently built views.
     */
    public static AdapterVideo mVideoAdapter;
    public static RecyclerView imagegrid;
    static og_FFmpegSettings setting;
    /**
     * Columns requested from MediaStore. Only DATA is read back below, and DATE_TAKEN also sets
     * the sort order.
     */
    static String[] proj = {
            MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_TAKEN};
    /**
     * Static view references, reassigned on every onCreateView before ShowVideo uses them.
     */
    static LinearLayout emptyLayout;
    static RelativeLayout layoutFinish;
    static TextView textFinish;
    RelativeLayout btnFinish;
    /**
     * Holds the last ad object returned by the ad manager, typed loosely so ShowVideo can test it
     * with instanceof.
     */
    Object o;
    Button btnGrid_ListView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.og_fragment_video, container, false);
        super.onCreate(savedInstanceState);

        setting = og_FFmpegSettings.getSettings(getActivity());
        btnFinish = (RelativeLayout) view.findViewById(R.id.btnFinish);
        layoutFinish = (RelativeLayout) view.findViewById(R.id.layoutFinish);
        textFinish = (TextView) view.findViewById(R.id.textFinish);
        emptyLayout = (LinearLayout) view.findViewById(R.id.emptyView);
        // Hidden up front; ShowVideo makes it visible only when the query finds no rows.
        emptyLayout.setVisibility(View.GONE);
        imagegrid = (RecyclerView) view.findViewById(R.id.gridview12);
        // Must run after the findViewById calls, because ShowVideo writes to imagegrid and
        // emptyLayout.
        ShowVideo();
        return view;
    }


    /**
     * Calls loadInBackground directly, so the query runs on the caller's thread. It uses the
     * static ActivityOutputGallery.activityContext, which must be set first. Any exception is
     * caught and printed, leaving the views as they were.
     */
    public void ShowVideo() {
        try {
             final ArrayList<Customlist_Fragment> mGalleryModelList;
            // Two bound arguments: a LIKE pattern that wraps the folder in % so it matches
            // anywhere in the path, and 0 so zero-byte files are excluded. For example, .../Video
            // Tools/Compressed videos/clip.mp4 with size 5000 matches.
            CursorLoader cursorLoader = new CursorLoader(ActivityOutputGallery.activityContext,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, "_data like ? AND _size > ?", new String[]{"%" + configureOutputLibrary.fragmentCompressedOutput + "%","0"}, MediaStore.Video.Media.DATE_TAKEN + " DESC");
            Cursor cursor = cursorLoader.loadInBackground();
            if (cursor != null && cursor.getCount()>0) {
                mGalleryModelList = new ArrayList<Customlist_Fragment>();
                // Rows are walked in query order, so the list stays newest first. Each item gets
                // the path, the tag "V" and flag false.
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    int dataColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    mGalleryModelList.add(new Customlist_Fragment(cursor.getString(dataColumnIndex).toString(), "V",false));
                }
                // The paths have already been copied into the list, so the cursor can be closed
                // before the adapter is built.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                    }
                }
                imagegrid.setVisibility(View.VISIBLE);
                GridLayoutManager gridLayoutManager=null;
                // A view type of 1 selects a single-column list; any other value gives the
                // two-column grid.
                int viewTypegrid= og_FFmpegSettings.getSettings(ActivityOutputGallery.activityContext).getViewType();

                if (viewTypegrid==1){
                    gridLayoutManager=new GridLayoutManager(ActivityOutputGallery.activityContext,1);
                    imagegrid.setLayoutManager(gridLayoutManager);
                    imagegrid.setHasFixedSize(true);
                    mVideoAdapter = new AdapterVideo(ActivityOutputGallery.activityContext, 0, mGalleryModelList, false, ActivityOutputGallery.activityContext,1);
                    imagegrid.setAdapter(mVideoAdapter);

                    // Ads are considered only when the stored purchase flag is false and the
                    // device is online.
                    if (!AdSettingsGoogle.toBoolean(AdSettingsGoogle.getPreferencesCustom(ActivityOutputGallery.activityContext, AdFlags.purchaseFlag, "InApp"))) {
                        if (AdSettingsGoogle.isOnline(ActivityOutputGallery.activityContext)) {

                            // With fewer than two videos no ad is requested; for example, a single
                            // video is shown alone.
                            if (mGalleryModelList.size() >= 2) {
                                o = NativeAdsManagerDorsalia.getNativeAdsForList("screen_2", ActivityOutputGallery.activityContext);
                                if (o != null) {
                                    // The ad manager may return either of two wrapper types, and
                                    // each goes to its matching addNativeAd overload at index 0. A
                                    // null or any other type adds nothing.
                                    if (o instanceof NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) {
                                        mVideoAdapter.addNativeAd((NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) o, 0);

                                    }
                                    else if (o instanceof NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) {
                                        mVideoAdapter.addNativeAd((NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) o, 0);
                                    }
                                }
                            }
                        }
                    }

                    // Refreshes the adapter after any ad insertion above.
                    mVideoAdapter.notifyDataSetChanged();
                }
                else {
                    gridLayoutManager=new GridLayoutManager(ActivityOutputGallery.activityContext,2);
                    // Looks up the item at each adapter position in mGalleryModelList: a true flag
                    // spans both columns and a false flag takes one. Every video added above has
                    // flag false, so each takes one column.
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            Log.e("getSpanSize","inside");
                            if (mGalleryModelList.get(position).getFlag()){
                                Log.e("getSpanSize","return 2");
                                return 2;
                            }
                            Log.e("getSpanSize","return 1");
                            return 1;
                        }
                    });
                    imagegrid.setLayoutManager(gridLayoutManager);
                    imagegrid.setHasFixedSize(true);
                    // The column value comes from ActivityOutputGallery.gridCol, whereas the list
                    // branch passes 1.
                    mVideoAdapter = new AdapterVideo(ActivityOutputGallery.activityContext, 0, mGalleryModelList, false, ActivityOutputGallery.activityContext,ActivityOutputGallery.gridCol);
                    imagegrid.setAdapter(mVideoAdapter);

                    if (!AdSettingsGoogle.toBoolean(AdSettingsGoogle.getPreferencesCustom(ActivityOutputGallery.activityContext, AdFlags.purchaseFlag, "InApp"))) {
                        if (AdSettingsGoogle.isOnline(ActivityOutputGallery.activityContext)) {

                            if (mGalleryModelList.size() >= 2) {
                                o = NativeAdsManagerDorsalia.getNativeAdsForList("screen_2", ActivityOutputGallery.activityContext);
                                if (o != null) {
                                    if (o instanceof NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) {
                                        mVideoAdapter.addNativeAd((NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) o, 0);

                                    }
                                    else if (o instanceof NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) {
                                        mVideoAdapter.addNativeAd((NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) o, 0);
                                    }
                                }
                            }
                        }
                    }

                    mVideoAdapter.notifyDataSetChanged();
                }

            } else {
                // Reached when the cursor is null or has zero rows: the grid is hidden and the
                // empty view is shown.
                imagegrid.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                if (cursor != null) {
                    cursor.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Closes the hosting activity.
     */
    public void actFinish(View v) {
        getActivity().finish();
    }
}
