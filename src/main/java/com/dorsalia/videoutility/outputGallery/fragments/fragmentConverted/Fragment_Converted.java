/*
 * Lists the videos whose media-store path contains the converted output folder name, newest first,
 * and shows them in a RecyclerView. The saved view type picks one item per row or a two-column
 * grid. onCreateView binds the views into static fields and then calls ShowVideo. ShowVideo
 * queries, builds one path item per row, sets the layout manager and adapter, and may put a native
 * ad at position 0. When the query returns nothing, the grid is hidden and the empty view is
 * shown.
 */
package com.dorsalia.videoutility.outputGallery.fragments.fragmentConverted;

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

public class Fragment_Converted extends Fragment {
    /**
     * Public and static, so other classes reach the grid of the last view created; each
     * onCreateView replaces it.
     */
    public  static RecyclerView imagegrid;

    static RelativeLayout layoutFinish;
    RelativeLayout btnFinish;

    static TextView textFinish;
    Button btnGrid_ListView;
    /**
     * Columns requested from the media store; only DATA is read when items are built.
     */
    static String[] proj = {MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATE_TAKEN};
    static LinearLayout emptyLayout;
    /**
     * Reassigned on every ShowVideo call, so outside readers always get the adapter built last.
     */
    public static AdapterVideo mVideoAdapter;
    static og_FFmpegSettings setting;
    /**
     * Holds whatever the ad manager returned; only the two wrapper types tested in ShowVideo reach
     * the adapter.
     */
    Object unifiedNativeAd;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = layoutInflater.inflate(R.layout.og_fragment_video, viewGroup, false);
        super.onCreate(bundle);
        setting = og_FFmpegSettings.getSettings(getActivity());
        btnFinish = (RelativeLayout)view.findViewById(R.id.btnFinish);
        layoutFinish = (RelativeLayout) view.findViewById(R.id.layoutFinish);
        textFinish = (TextView) view.findViewById(R.id.textFinish);
        emptyLayout = (LinearLayout) view.findViewById(R.id.emptyView);
        // Starts hidden; ShowVideo makes it visible only when the query yields no rows.
        emptyLayout.setVisibility(View.GONE);
        imagegrid = (RecyclerView) view.findViewById(R.id.gridview12);
        // Must follow the lookups above, since ShowVideo reads imagegrid and emptyLayout through
        // the static fields.
        ShowVideo();


        return view;
    }


    public void ShowVideo()
    {
        try {
            // The selection keeps paths containing the output folder name and drops zero-byte
            // entries. For a folder name "X", the arguments become "%X%" and "0". The context
            // comes from the activity's static field, not from this fragment.
            final CursorLoader cursorLoader = new CursorLoader(
                    ActivityOutputGallery.activityContext,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    proj,         // Which columns to return

                    MediaStore.Video.Media.DATA + " like ? AND " + MediaStore.Video.Media.SIZE + " > ?",
                    new String[]{"%" + configureOutputLibrary.fragmentConvertedOutput + "%", "0"},
                    MediaStore.Video.Media.DATE_TAKEN + " DESC"           // Newest first
            );
            // loadInBackground is called directly, so the query runs on the calling thread, here
            // during view creation.
            Cursor cursor = cursorLoader.loadInBackground();
            if (cursor != null && cursor.getCount() > 0) {
                final ArrayList<Customlist_Fragment> mGalleryModelList = new ArrayList<>();
                // One item per row, kept in the query's DATE_TAKEN descending order; each starts
                // with type "V" and flag false. A null DATA value throws here and lands in the
                // outer catch.
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    int dataColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);

                    Customlist_Fragment newItem = new Customlist_Fragment(cursor.getString(dataColumnIndex).toString(), "V", false);
                    mGalleryModelList.add(newItem);
                }
                // The paths are already copied into the list, so the cursor can close; a failure
                // while closing is ignored so the grid still appears.
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception E) {
                }

                imagegrid.setVisibility(View.VISIBLE);

                // Settings are re-read on each call; view type 1 selects the single-column list,
                // and any other value selects the two-column grid.
                final og_FFmpegSettings settings = og_FFmpegSettings.getSettings(ActivityOutputGallery.activityContext);
                if (settings.getViewType() == 1) {
                    // showfacebookAdsOutputGallary is called here only so its result can be
                    // written to the log.
                    Log.e("getSpanSize", "if" + configureOutputLibrary.showfacebookAdsOutputGallary(mGalleryModelList, setting));
                    GridLayoutManager lLayout = new GridLayoutManager(ActivityOutputGallery.activityContext, 1);
                    imagegrid.setLayoutManager(lLayout);
                    imagegrid.setHasFixedSize(true);
                    mVideoAdapter = new AdapterVideo(ActivityOutputGallery.activityContext,0, mGalleryModelList,false,ActivityOutputGallery.activityContext,1);
                    imagegrid.setAdapter(mVideoAdapter);

                    // No ad is requested when the stored purchase preference reads true, when the
                    // device is offline, or when fewer than two videos are listed.
                    boolean isInn = AdSettingsGoogle.toBoolean(AdSettingsGoogle.getPreferencesCustom(
                            ActivityOutputGallery.activityContext,
                            AdFlags.purchaseFlag, "InApp"));
                    boolean isOnline = AdSettingsGoogle.isOnline(ActivityOutputGallery.activityContext);

                    if (!isInn && isOnline && mGalleryModelList.size() >= 2) {

                        unifiedNativeAd = NativeAdsManagerDorsalia.getNativeAdsForList("screen_2",ActivityOutputGallery.activityContext);
                        if(unifiedNativeAd!=null) {
                            if (unifiedNativeAd instanceof NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) {
                                // Position 0 puts the ad above the newest video.
                                mVideoAdapter.addNativeAd((NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) unifiedNativeAd, 0);
                            } else if (unifiedNativeAd instanceof NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) {
                                mVideoAdapter.addNativeAd((NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) unifiedNativeAd, 0);
                            }
                        }
                    }
                    // Refreshes the list after a possible addNativeAd so the inserted row is
                    // drawn.
                    mVideoAdapter.notifyDataSetChanged();
                } else {
                    Log.e("getSpanSize", "else" + configureOutputLibrary.showfacebookAdsOutputGallary(mGalleryModelList, setting));
                    // Two spans per row; the lookup below says how many spans each position takes.
                    GridLayoutManager lLayout = new GridLayoutManager(ActivityOutputGallery.activityContext, 2);
                    lLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // Positions are looked up in mGalleryModelList, the list also handed
                            // to the adapter. For example, a flagged entry at position 3 returns 2
                            // and fills its row, while an unflagged one returns 1 and shares a
                            // row.
                            Log.e("getSpanSize", "inside");
                            // Flagged items take the full row
                            if (mGalleryModelList.get(position).getFlag()) {
                                Log.e("getSpanSize", "return 2");
                                return 2;
                            }
                            else {
                                Log.e("getSpanSize", "return 1");
                                return 1;
                            }



                        }
                    });
                    imagegrid.setLayoutManager(lLayout);
                    imagegrid.setHasFixedSize(true);
                    // The last argument is the activity's gridCol, where the list branch passes 1.
                    mVideoAdapter = new AdapterVideo(ActivityOutputGallery.activityContext,0, mGalleryModelList,false,ActivityOutputGallery.activityContext,ActivityOutputGallery.gridCol);
                    imagegrid.setAdapter(mVideoAdapter);

                    boolean isInn = AdSettingsGoogle.toBoolean(AdSettingsGoogle.getPreferencesCustom(
                            ActivityOutputGallery.activityContext,
                            AdFlags.purchaseFlag, "InApp"));
                    boolean isOnline = AdSettingsGoogle.isOnline(ActivityOutputGallery.activityContext);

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
                    mVideoAdapter.notifyDataSetChanged();
                }
            } else {

                // Reached when the cursor is null or empty; the grid is hidden and the empty view
                // is shown in its place.
                imagegrid.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                if (cursor != null) {
                    cursor.close();
                }

            }

        } catch (Exception e) {
            // Any failure during query or binding is only printed, and the views stay in whatever
            // state they had reached.
            e.printStackTrace();
        }
    }
    /**
     * Closes the host activity; the View argument is not read.
     */
    public void actFinish(View view) {
        getActivity().finish();
    }
}
