/*
 * Hosts the media picker screen: it lists video or image folders from MediaStore, can switch to a
 * flat list of every item, and can start the camera to capture a new clip or photo. onCreate picks
 * one of five layouts from the galleryType extra, wires the matching buttons, then calls initVideo
 * to fill the RecyclerView with folder entries. In merge mode (the "multy" flag), captured clips
 * collect in selectedVideoPathLocal and show in a drag-and-drop grid whose drags reorder that list
 * in place. The done button hands the ordered paths to Ig_appCode. Camera results come back
 * through onActivityResult, which relies on camVideoFile having been set before launch and kept
 * across recreation by onSaveInstanceState.
 */
package com.dorsalia.videoutility.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsalia.videoutility.NativeAdsManagerDorsalia;
import com.dorsalia.videoutility.R;
import com.dorsalia.videoutility.og_FFmpegSettings;
import com.dorsalia.videoutility.dynamicgrid.Ig_DynamicGridView;
import com.dorsalia.videoutility.gallery.config.Ig_HorizontalSpaceItemDecoration;
import com.dorsalia.videoutility.gallery.config.Ig_InputLibraryConfig;
import com.dorsalia.videoutility.gallery.config.Ig_VerticalSpaceItemDecoration;
import com.dorsalia.videoutility.gallery.config.Ig_appCode;
import com.dorsalia.videoutility.showad.AdFlags;
import com.dorsalia.videoutility.showad.AdSettingsGoogle;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Many fields are public, and navigation exposes the running instance, so the picker state can be
 * reached from outside this class.
 */
public class Ig_GalleryActivityNew extends Activity {

    public Spinner gallerySpinner;
    public TextView currentPath;
    public Button selectBtn;
    /**
     * Image capture and video capture both use this code; onActivityResult tells them apart by
     * inputType, not by the request code.
     */
    public final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 2;
    /**
     * Set to this in onCreate. Methods here pass it as the context or activity for FileProvider,
     * for Ig_appCode calls and for convertToDp's density lookup, so it holds the most recently
     * created instance.
     */
    public static Ig_GalleryActivityNew navigation;
    public File dir;
    /**
     * Back only finishes the activity when this is 1; any other value makes back reload the folder
     * list. onCreate sets it to 2, and it is also passed to Ig_appCode when back is pressed.
     */
    public int isBucketload = 2;
    /**
     * camVideoFile is the absolute path the camera is asked to write to. It is assigned before
     * each capture launch and read in onActivityResult as the result file.
     */
    public String videoPath, camVideoFile;
    public ArrayList<String> selectedVideoPath = new ArrayList<String>();
    public Cursor videoCursor;
    public TextView photoCount;
    /**
     * Clips picked for merging, in merge order. The drag grid adapter is built over this same
     * list, drags reorder it in place, and done joins it in this order. selectMultivideo caps it
     * at 10 entries.
     */
    public ArrayList<Ig_CustomListCutInfo> selectedVideoPathLocal = new ArrayList<Ig_CustomListCutInfo>();
    public int BucketId = 0;
    public RecyclerView imagegrid;
    public Ig_BucketGridAdapterVideoNew mBucketAdaptervideo;
    public Ig_Gallery_spinner_adapterNew adapter;
    /**
     * Spinner labels filled by changeViewAccordingtoFlags: the gallery entry first, then the
     * folder entry.
     */
    public List<String> Spinnervalue = new ArrayList<String>();
    public ArrayList<Ig_BucketEntry> mBucketEntryList;


    /**
     * Running sum of clip durations in milliseconds. It grows when a camera capture returns and
     * shrinks when a merge segment is deleted; a failed duration read changes nothing.
     */
    public long TotalTime = 0;

    /**
     * Photo count shown by setPhotoCount. It is held in a short, so additions are cast back down.
     */
    public short selectionCount = 0;

    public int gridCol = 2;
    public Button videocaptureBtn;
    Button doneButton;
    public RelativeLayout myHalfview;
    public Uri videoUri;

    /**
     * Extras from the launching intent. inputType "video" picks video media and video capture, and
     * any other value picks images. isHalfviewVisibleflag is "multy" or "single". galleryType
     * selects the layout.
     */
    public String inputType;
    public String isHalfviewVisibleflag;
    public String galleryType;
    public TextView tv_videoCounter;
    Ig_InputLibraryConfig config;
    public Ig_GridViewAdapterVideoNew mGridAdapterVideo;
    public Ig_DynamicGridView gridView;
    public Ig_DragDropGripAdapterNew gridAdaptor;

    LinearLayout actionbarView;
    public Button btnBack;
    Button btnViewSize;
    /**
     * currentPosition tracks the tapped or last dragged item in the merge grid. viewSize is 0
     * while the half view has its base height and 1 while it is grown by 300 pixels.
     */
    int currentPosition = 0, viewSize = 0;
    og_FFmpegSettings setting;
    /**
     * Shorter screen side in pixels. It is set only for PicsVideo and passed on with the picked
     * images.
     */
    public int dimension;
    RelativeLayout mainview;
    /**
     * Folder entries from the last initVideo query; that query's span lookup reads them by
     * position.
     */
    ArrayList<Ig_BucketEntry> buffer;
    Dialog dialogImgProgress;
    ProgressBar pbarImg;
    TextView tvImg;
    /**
     * Native ad fetched for the current list, either kind, checked with instanceof before it is
     * handed to an adapter.
     */
    Object nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigation = this;
        // The camera app may have outlived the earlier instance: its recording path comes back.
        if (savedInstanceState != null) {
            camVideoFile = savedInstanceState.getString("camVideoFile");
        }
        config = Ig_InputLibraryConfig.getSettings(Ig_GalleryActivityNew.this);
        // This must run before setContentView, which every setViewIds variant calls next; Android
        // rejects window features requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        isHalfviewVisibleflag = getIntent().getStringExtra("flag");
        inputType = getIntent().getStringExtra("inputType");
        galleryType = getIntent().getStringExtra("galleryType");
        Log.e("GalleryActivityNew", "config.get_GalleryType()==" + config.get_GalleryType());
        Log.e("GalleryActivityNew", "galleryType==" + galleryType);
        // galleryType picks the layout. The four named types get a two-column grid with few
        // controls, and only the last branch wires the spinner, merge grid, camera, size and done
        // buttons. Every branch must set btnBack, currentPath and imagegrid, because the shared
        // code below and initVideo use them.
        if (galleryType.equals("AddAudio")) {
            setViewIdsAddAudio();
        } else if (galleryType.equals("VidSpeed")) {
            setViewIdsVidSpeed();
        } else if (galleryType.equals("VidMp3")) {
            setViewIdsVidMp3();
        } else if (galleryType.equals("PicsVideo")) {
            // PicsVideo forces image input in the shared config; the inputType field still holds
            // the intent extra.
            config.set_Input_Type("image");
            setViewIdsPicsVideo();
            SelectButtonClick();
        } else {
            setViewIds();
            changeViewAccordingtoFlags();
            gallarySelectionSpinner();
            dyanmicGridViewCode();
            videocaptureBtnClick();
            btnViewSizeClick();
            doneButtonClick();
        }

        // Runs after the layout is wired, so every type starts with empty selection lists.
        clearArrayLists();
        isBucketload = 2;

        // Uses navigation, which must already point at this instance.
        Ig_appCode.showBannerAndInterstitial(navigation);
        btnBack.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                backButtonClicked();
            }
        });

        // Loads the folder list for every type; inputType and imagegrid must already be set.
        initVideo();
    }

    private void doneButtonClick() {
        doneButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // At least two clips are needed. Each path is followed by "###", so clips a.mp4
                // and b.mp4 become "a.mp4###b.mp4###", in the order the user dragged them into.
                if (selectedVideoPathLocal.size() >= 2) {
                    String selectedVideoPathSegment = "";
                    currentPath.setText(getResources().getString(R.string.ig_MergeVideo).toUpperCase());
                    for (int i = 0; i < selectedVideoPathLocal.size(); i++) {
                        selectedVideoPathSegment = selectedVideoPathSegment + ((Ig_CustomListCutInfo) selectedVideoPathLocal.get(i)).getSegmentname() + "###";
                    }
                    Ig_appCode.selectMultiVideoonDoneButton(selectedVideoPathSegment, navigation);
                } else {
                    if (inputType.equals("video")) {
                        Toast.makeText(Ig_GalleryActivityNew.this, getResources().getString(R.string.ig_atleast_two_videos_toast), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Ig_GalleryActivityNew.this, getResources().getString(R.string.ig_atleast_two_images_toast), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    private void btnViewSizeClick() {
        btnViewSize.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Toggles between the base height and the base plus 300 pixels. The cast requires
                // the half view's parent to give out LinearLayout.LayoutParams, or it throws
                // ClassCastException. Each press adds or removes exactly 300, so the two states
                // stay paired only while nothing else resizes the view.
                if (viewSize == 0) {
                    viewSize = 1;
                    btnViewSize.setBackgroundResource(R.drawable.ig_thumb_output_segment_bg_doun);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myHalfview.getLayoutParams();
                    layoutParams.height = layoutParams.height + 300;
                    myHalfview.setLayoutParams(layoutParams);
                } else {
                    viewSize = 0;
                    btnViewSize.setBackgroundResource(R.drawable.ig_thumb_output_segment_bg_up);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myHalfview.getLayoutParams();
                    layoutParams.height = layoutParams.height - 300;
                    myHalfview.setLayoutParams(layoutParams);
                }
            }
        });

    }


    private void videocaptureBtnClick() {
        videocaptureBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Any inputType other than these two makes the button do nothing.
                if (inputType.equals("video")) {
                    captureVideo();
                } else if (inputType.equals("image")) {
                    captureImage();
                }
            }
        });

    }


    /**
     * Builds a unique, timestamped .jpg path in the recordings folder, stores it in camVideoFile
     * for onActivityResult, and asks the camera app to write the photo there.
     */
    private void captureImage() {
        String uPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + getResources().getString(R.string.ig_CamerarecordingsfolderName);
        dir = new File(uPATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        camVideoFile = dir.getAbsolutePath() + "/" + getResources().getString(R.string.ig_CamerarecordingsvideoOrImageName) + System.currentTimeMillis() + ".jpg";

        File file = new File(camVideoFile);
        try {

            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // From Android N the output is shared as a content URI through the FileProvider, with
            // write permission granted to the camera; older versions take a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                videoUri = FileProvider.getUriForFile(navigation, "com.dorsalia.videoutility.provider", file);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                videoUri = Uri.fromFile(file);
            }
            // Targets the system app labelled Camera. If building or starting the intent throws,
            // the catch repeats the launch with no package, so any capture app can answer.
            intent.setPackage(getCamPackage());
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, videoUri);
            startActivityForResult(intent, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);

        } catch (Exception e1) {
            // retry without forcing the camera package
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                videoUri = FileProvider.getUriForFile(navigation, "com.dorsalia.videoutility.provider", file);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                videoUri = Uri.fromFile(file);
            }
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, videoUri);

            startActivityForResult(intent, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * Same flow as captureImage, but for an .mp4 file and ACTION_VIDEO_CAPTURE.
     */
    private void captureVideo() {
        String uPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + getResources().getString(R.string.ig_CamerarecordingsfolderName);
        dir = new File(uPATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        camVideoFile = dir.getAbsolutePath() + "/" + getResources().getString(R.string.ig_CamerarecordingsvideoOrImageName) + System.currentTimeMillis() + ".mp4";

        File file = new File(camVideoFile);
        try {

            Intent intent = new Intent(
                    MediaStore.ACTION_VIDEO_CAPTURE);

            // This first attempt passes a file URI on every version; only the retry in the catch
            // switches to a FileProvider content URI on Android N and later.
            videoUri = Uri.fromFile(file);
            intent.setPackage(getCamPackage());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
            startActivityForResult(intent, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);

        } catch (Exception e1) {
            // retry without forcing the camera package
            Intent intent = new Intent(
                    MediaStore.ACTION_VIDEO_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                videoUri = FileProvider.getUriForFile(navigation, "com.dorsalia.videoutility.provider", file);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                videoUri = Uri.fromFile(file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
            startActivityForResult(intent, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);

        }
    }

    /**
     * Must run after changeViewAccordingtoFlags has filled Spinnervalue, since the adapter is
     * bound to that list.
     */
    private void gallarySelectionSpinner() {
        adapter = new Ig_Gallery_spinner_adapterNew(Ig_GalleryActivityNew.this, Spinnervalue, R.layout.ig_spinner_items);
        adapter.setDropDownViewResource(R.layout.ig_speener_new_adapter);
        gallerySpinner.setAdapter(adapter);
        Log.e("GalleryActivityNew", "changeViewAccordingtoFlags 2 adapter.getCount()==" + adapter.getCount());
        // With the two labels this selects index 1, the folder entry.
        gallerySpinner.setSelection(adapter.getCount() - 1);
        gallerySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {

                String selectedValue = Spinnervalue.get(position);
                Log.e("GalleryActivityNew", "changeViewAccordingtoFlags 2.5 selectedValue==" + selectedValue);
                // Compares with the literal "Folder", not with the resource string. On a match the
                // folders are reloaded and the title is reset; otherwise every item is listed flat
                // through allVideoShow.
                if (selectedValue.equals("Folder")) {
                    initVideo();
                    Log.e("GalleryActivityNew", "changeViewAccordingtoFlags 3 gallerySpinner==" + gallerySpinner.getVisibility());
                    gallerySpinner.setVisibility(View.VISIBLE);
                    Log.e("GalleryActivityNew", "changeViewAccordingtoFlags 4 Spinnervalue==" + gallerySpinner.getVisibility());
                    if (isHalfviewVisibleflag.equals("multy")) {
                        currentPath.setText(getResources().getString(R.string.ig_GalleryTextMerge).toUpperCase());

                    } else {
                        currentPath.setText(getResources().getString(R.string.ig_GalleryText).toUpperCase());

                    }
                } else {
                    // The empty folder name and position 0 are passed through to the grid adapter
                    // unchanged.
                    allVideoShow("", 0);
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    /**
     * Wires the merge grid over selectedVideoPathLocal. A long press starts dragging, the drag
     * callbacks reorder the list, and a drop ends edit mode and rebinds the adapter.
     */
    private void dyanmicGridViewCode() {
        gridAdaptor = new Ig_DragDropGripAdapterNew(Ig_GalleryActivityNew.this, selectedVideoPathLocal, getResources().getInteger(R.integer.ig_column_count_for_dynamicGrid));
        gridView.setAdapter(gridAdaptor);
        // listen for drop events
        gridView.setOnDropListener(new Ig_DynamicGridView.OnDropListener() {
            public void onActionDrop() {
                gridView.stopEditMode();
                if (gridAdaptor != null) {
                    // Rebinding after the drop makes the grid redraw from the list as
                    // onDragPositionsChanged reordered it.
                    gridView.setAdapter(gridAdaptor);
                    gridAdaptor.notifyDataSetChanged();
                } else {
                    gridAdaptor = new Ig_DragDropGripAdapterNew(Ig_GalleryActivityNew.this, selectedVideoPathLocal, getResources().getInteger(R.integer.ig_column_count_for_dynamicGrid));
                    gridView.setAdapter(gridAdaptor);
                    gridAdaptor.notifyDataSetChanged();
                }
            }
        });

        // listen for drag events
        gridView.setOnDragListener(new Ig_DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {
            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                // Moving the item one step at a time by adjacent swaps shifts the items in
                // between. For example, [A,B,C,D] moved from 0 to 2 swaps 0↔1 then 1↔2, giving
                // [B,C,A,D]; moved from 2 to 0 it gives [C,A,B,D].
                if (oldPosition != newPosition) {
                    if (oldPosition < newPosition) {
                        for (int i = oldPosition; i < newPosition; i++) {
                            Collections.swap(selectedVideoPathLocal, i, (i + 1));
                        }
                    } else {
                        for (int i = oldPosition; i > newPosition; i--) {
                            Collections.swap(selectedVideoPathLocal, i, (i - 1));
                        }
                    }
                }
                currentPosition = newPosition;
            }
        });

        gridView.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                gridView.startEditMode(position);
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
        gridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentPosition = position;
                // Only records the tapped index and redraws; the adapter may read currentPosition
                // to mark the item.
                gridAdaptor.notifyDataSetChanged();
            }
        });

    }

    /**
     * Shows the merge half view only for "multy" and fills the two spinner labels in a fixed
     * order: gallery first, folder last.
     */
    private void changeViewAccordingtoFlags() {
        if (isHalfviewVisibleflag.equals("multy")) {
            myHalfview.setVisibility(View.VISIBLE);
        } else {
            Log.e("GalleryActivityNew", "changeViewAccordingtoFlags");
            myHalfview.setVisibility(View.GONE);
        }
        if (inputType.equals("video")) {
            Log.e("GalleryActivityNew", "changeViewAccordingtoFlags 1");
            Spinnervalue.add(getResources().getString(R.string.ig_VideogalleryString));
            Spinnervalue.add(getResources().getString(R.string.ig_FolderString));
        } else {
            Spinnervalue.add(getResources().getString(R.string.ig_ImagegalleryString));
            Spinnervalue.add(getResources().getString(R.string.ig_FolderString));
        }

    }

    private void clearArrayLists() {
        selectedVideoPath.clear();
        selectedVideoPathLocal.clear();
    }

    /**
     * Full layout for the default type. It is the only variant that finds the half view, counter,
     * camera, done and size buttons, the spinner and the dynamic grid. The folder grid starts with
     * one column, but initVideo replaces its layout manager with a two-span one.
     */
    private void setViewIds() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ig_activity_gallery);
        mainview = (RelativeLayout) findViewById(R.id.mainview);
        actionbarView = (LinearLayout) findViewById(R.id.action_bar);
        setting = og_FFmpegSettings.getSettings(this);
        gridCol = getResources().getInteger(R.integer.ig_column_count_for_gridview);
        myHalfview = (RelativeLayout) findViewById(R.id.halfview);
        tv_videoCounter = (TextView) findViewById(R.id.tv_videoCounter);
        videocaptureBtn = (Button) findViewById(R.id.cameraBtn);
        doneButton = (Button) findViewById(R.id.doneBtn);
        btnViewSize = (Button) findViewById(R.id.btnViewSizeChange);
        imagegrid = (RecyclerView) findViewById(R.id.gridview12);
        gridView = (Ig_DynamicGridView) findViewById(R.id.dynamic_grid);
        gallerySpinner = (Spinner) findViewById(R.id.gallery_spinner);
        currentPath = (TextView) findViewById(R.id.txt);
        btnBack = (Button) findViewById(R.id.btn);
        // Keeps 18 off-screen rows bound, so scrolling back does not rebind their thumbnails.
        imagegrid.setItemViewCacheSize(18);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        imagegrid.setLayoutManager(mLayoutManager);
        imagegrid.setHasFixedSize(true);
    }

    /**
     * Minimal layout for AddAudio. No spinner or merge views are looked up, so those fields stay
     * null on this path. Spacing is 1 dp each way.
     */
    private void setViewIdsAddAudio() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ig_aa_activity_gallery);
        setting = og_FFmpegSettings.getSettings(this);
        gridCol = getResources().getInteger(R.integer.ig_column_count_for_gridview);
        imagegrid = (RecyclerView) findViewById(R.id.gridview12);
        currentPath = (TextView) findViewById(R.id.txt);
        btnBack = (Button) findViewById(R.id.btn);
        GridLayoutManager mLayoutmanger = new GridLayoutManager(getApplicationContext(), 2);
        imagegrid.setLayoutManager(mLayoutmanger);
        imagegrid.setHasFixedSize(true);
        VerticalandHorizontalSpacing(convertToDp(1), convertToDp(1), Ig_GalleryActivityNew.this);

    }

    /**
     * Minimal layout for VidSpeed, like AddAudio but with 3 dp spacing.
     */
    private void setViewIdsVidSpeed() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ig_vs_activity_gallery);
        setting = og_FFmpegSettings.getSettings(this);
        gridCol = getResources().getInteger(R.integer.ig_column_count_for_gridview);
        imagegrid = (RecyclerView) findViewById(R.id.gridview12);
        currentPath = (TextView) findViewById(R.id.txt);
        btnBack = (Button) findViewById(R.id.btn);
        GridLayoutManager mLayoutmanger = new GridLayoutManager(getApplicationContext(), 2);
        imagegrid.setLayoutManager(mLayoutmanger);
        imagegrid.setHasFixedSize(true);
        VerticalandHorizontalSpacing(convertToDp(3), convertToDp(3), Ig_GalleryActivityNew.this);

    }

    /**
     * Minimal layout for VidMp3 with 1 dp spacing.
     */
    private void setViewIdsVidMp3() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ig_vtm_activity_gallery);
        setting = og_FFmpegSettings.getSettings(this);
        gridCol = getResources().getInteger(R.integer.ig_column_count_for_gridview);
        imagegrid = (RecyclerView) findViewById(R.id.gridview12);
        currentPath = (TextView) findViewById(R.id.txt);
        btnBack = (Button) findViewById(R.id.btn);
        GridLayoutManager mLayoutmanger = new GridLayoutManager(getApplicationContext(), 2);
        imagegrid.setLayoutManager(mLayoutmanger);
        imagegrid.setHasFixedSize(true);
        VerticalandHorizontalSpacing(convertToDp(1), convertToDp(1), Ig_GalleryActivityNew.this);

    }

    /**
     * PicsVideo layout. It also finds the select button and photo counter, and records the shorter
     * screen side for later image processing.
     */
    private void setViewIdsPicsVideo() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ig_pv_activity_gallery);
        setting = og_FFmpegSettings.getSettings(this);
        gridCol = getResources().getInteger(R.integer.ig_column_count_for_gridview);
        imagegrid = (RecyclerView) findViewById(R.id.gridview12);
        currentPath = (TextView) findViewById(R.id.txt);
        btnBack = (Button) findViewById(R.id.btn);
        selectBtn = (Button) findViewById(R.id.selectBtn);
        buttonEffect(selectBtn);
        photoCount = (TextView) findViewById(R.id.photocounttext);


        // getDimension is marked for API 11 and later; below that, dimension stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            dimension = Ig_GalleryActivityNew.this.getDimension();
        }
        GridLayoutManager mLayoutmanger = new GridLayoutManager(getApplicationContext(), 2);
        imagegrid.setLayoutManager(mLayoutmanger);
        imagegrid.setHasFixedSize(true);
        VerticalandHorizontalSpacing(convertToDp(1), convertToDp(1), Ig_GalleryActivityNew.this);

    }


    /**
     * Formats the count with at least two digits: 7 shows as "Selected Photos : 07" and 123 as
     * "Selected Photos : 123". Above 50 it also warns about slow processing, but it only shows
     * text and does not block the selection.
     */
    public void setPhotoCount() {
        photoCount.setText("Selected Photos : " + new DecimalFormat("00").format(selectionCount));
        if (selectionCount > 50) {
            Toast.makeText(this, "Selection of more than 50 photos, may cause slow processing. Depending on device there may be memory constraints.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds one vertical and one horizontal spacing decoration to imagegrid; the myactivity
     * parameter is not read. Decorations accumulate, so each layout path calls this exactly once.
     */
    private void VerticalandHorizontalSpacing(int dpVertical, int dpHorizontal, Ig_GalleryActivityNew myactivity) {
        Ig_VerticalSpaceItemDecoration verticalSpaceItemDecoration = new Ig_VerticalSpaceItemDecoration(dpVertical);
        imagegrid.addItemDecoration(verticalSpaceItemDecoration);
        Ig_HorizontalSpaceItemDecoration hrizontalSpaceItemDecoration = new Ig_HorizontalSpaceItemDecoration(dpHorizontal);
        imagegrid.addItemDecoration(hrizontalSpaceItemDecoration);
    }

    /**
     * Queries MediaStore for the bucket id, bucket name and path of every video, or of every image
     * when inputType is not "video", newest first. Each row becomes an Ig_BucketEntry, and the
     * entries are bound to imagegrid through the bucket adapter. Whether repeated buckets collapse
     * into one entry depends on the equality Ig_BucketEntry gives contains. The finally block
     * closes the cursor on every path, so afterwards videoCursor holds a closed cursor.
     */
    private void initVideo() {
        final String[] projection = {MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA};
        Uri video;
        if (inputType.equals("video")) {
            video = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            video = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }

        videoCursor = getContentResolver().query(video, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

        buffer = new ArrayList<>();
        try {
            while (videoCursor != null && videoCursor.moveToNext()) {
                Log.i("Navigation Activity", "url12=" + videoCursor.getString(2));
                Ig_BucketEntry entry = new Ig_BucketEntry(
                        videoCursor.getInt(0), videoCursor.getString(1),
                        videoCursor.getString(2), false);
                if (!buffer.contains(entry)) {
                    buffer.add(entry);

                }


            }

            GridLayoutManager manager = new GridLayoutManager(this, 2);
            // Flagged entries take both spans and fill a whole row, while others take half a row.
            // With an empty buffer every position counts as full width.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    Log.e("getSpanSize", "inside");
                    if (buffer == null || buffer.size() < 1) {
                        return 2;
                    } else {
                        if (buffer.get(position).getFlag()) {
                            Log.e("getSpanSize", "return 2");
                            return 2;
                        } else {
                            Log.e("getSpanSize", "return 1");
                            return 1;
                        }

                    }

                }
            });
            imagegrid.setLayoutManager(manager);
            // An empty or null query shows a no-media toast and leaves the grid's previous adapter
            // in place.
            if (videoCursor != null && videoCursor.getCount() > 0) {
                mBucketAdaptervideo = new Ig_BucketGridAdapterVideoNew(this, 0,
                        buffer, true);
                imagegrid.setAdapter(mBucketAdaptervideo);
                // A native ad goes in at position 0 only when no purchase flag is stored, the
                // device is online and there are at least two folders.
                if (!AdSettingsGoogle.toBoolean(AdSettingsGoogle.getPreferencesCustom(this, AdFlags.purchaseFlag, "InApp"))) {
                    if (AdSettingsGoogle.isOnline(this)) {
                        if (buffer.size() >= 2) {
                            nativeAd = NativeAdsManagerDorsalia.getNativeAdsForList("screen_2", this);
                            if (nativeAd != null) {
                                if (nativeAd instanceof NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) {
                                    mBucketAdaptervideo.addNativeAd((NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) nativeAd, 0);
                                } else if (nativeAd instanceof NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) {
                                    mBucketAdaptervideo.addNativeAd((NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) nativeAd, 0);
                                }
                            }
                        }
                    }
                }
            } else {
                if (inputType.equals("video")) {
                    Toast.makeText(Ig_GalleryActivityNew.this, getResources().getString(R.string.ig_no_video_toast), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Ig_GalleryActivityNew.this, getResources().getString(R.string.ig_no_images_toast), Toast.LENGTH_SHORT).show();
                }

            }
        } finally {
            if (videoCursor != null) {
                videoCursor.close();
            }
        }
    }

    /**
     * Lists every item flat, newest first, reading only the path and id. The previous cursor is
     * closed before the field is replaced. A null query result or any error in setAdapter lands in
     * the catch and is only logged.
     */
    private void allVideoShow(String folderName, int position) {
        try {
            Uri uriVideo;
            uriVideo = inputType.equals("video") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            final String columns[] = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID};
            if (videoCursor != null) {
                videoCursor.close();
            }
            videoCursor = Ig_GalleryActivityNew.this.getContentResolver().query(uriVideo, columns, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
            setAdapter(videoCursor, folderName, position);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each row's path into an Ig_MediaModel and skips paths ending in ".flv"; five rows
     * with one .flv give four items. The span lookup reads the same list, so a flagged model fills
     * a whole row.
     */
    private void setAdapter(Cursor mediaCursor, String folderName, int position) {
        Cursor cursor;
        // folderflag is 0 for either input type.
        int folderflag = this.inputType.equals("video") ? 0 : 0;
        cursor = mediaCursor;
        if (cursor.getCount() > 0) {
            final ArrayList<Ig_MediaModel> mGalleryModelList = new ArrayList<Ig_MediaModel>();
            for (int i = 0; i < cursor.getCount(); i++) {

                cursor.moveToPosition(i);
                int dataColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                if (!(cursor.getString(dataColumnIndex).toString().endsWith(".flv"))) {
                    mGalleryModelList.add(new Ig_MediaModel(cursor.getString(dataColumnIndex).toString(), false));
                }
            }
            GridLayoutManager manager = new GridLayoutManager(this, 2);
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
            imagegrid.setLayoutManager(manager);
            // The adapter gets the filtered list, so its positions no longer match cursor rows
            // once any .flv was skipped.
            mGridAdapterVideo = new Ig_GridViewAdapterVideoNew(this, folderflag, mGalleryModelList, false, Ig_BucketGridAdapterVideoNew.context, folderName, position);
            imagegrid.setAdapter(mGridAdapterVideo);
            // The same ad rule as in initVideo, with the count taken from the filtered model list.
            if (!AdSettingsGoogle.toBoolean(AdSettingsGoogle.getPreferencesCustom(this, AdFlags.purchaseFlag, "InApp"))) {
                if (AdSettingsGoogle.isOnline(this)) {
                    if (mGalleryModelList.size() >= 2) {
                        nativeAd = NativeAdsManagerDorsalia.getNativeAdsForList("screen_2", this);
                        Log.e("getSpanSize", "inside if 2");
                        if (nativeAd != null) {
                            Log.e("getSpanSize", "inside if 3");
                            if (nativeAd instanceof NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) {
                                Log.e("getSpanSize", "inside if 4");
                                mGridAdapterVideo.addNativeAd((NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) nativeAd, 0);
                            } else if (nativeAd instanceof NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) {
                                Log.e("getSpanSize", "inside if 5");
                                mGridAdapterVideo.addNativeAd((NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) nativeAd, 0);
                            }
                        }
                    }
                }
            }
        } else {
            // An empty query leaves the grid's previous adapter in place and only shows a toast.
            if (inputType.equals("video")) {
                Toast.makeText(Ig_GalleryActivityNew.this, getResources().getString(R.string.ig_no_video_toast), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(Ig_GalleryActivityNew.this, getResources().getString(R.string.ig_no_images_toast), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Keeps the pending output path, so a result that arrives after recreation still knows which
     * file the camera wrote.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("camVideoFile", camVideoFile);
    }

    /**
     * On success the file at camVideoFile is probed for its duration, which is added to TotalTime.
     * A failed probe leaves timeInmillisec at 0, so for video the clip is then treated as too
     * short.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                videoPath = camVideoFile.trim();
                Log.e("GalleryActivity", "u=" + camVideoFile);
                Log.e("GalleryActivity", "videoPath=" + videoPath);
                long timeInmillisec = 0;
                try {
                    MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                    metaRetriever.setDataSource(videoPath);
                    String duration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    metaRetriever.release();
                    timeInmillisec = Long.parseLong(duration);
                    Log.e("GalleryActivity", "timeInmillisec=" + timeInmillisec);
                    TotalTime = (TotalTime + timeInmillisec);
                } catch (Exception e) {
                    Log.e("GalleryActivity", "exception e1=" + e);
                }


                if (inputType.equals("video")) {
                    // A clip under one second, such as 800 ms, brings up the re-record dialog
                    // instead of being selected; images skip this check.
                    if (timeInmillisec < 1000) {
                        alertDialogCamera();
                    } else {
                        selectSingleOrMulti();
                    }
                } else {
                    if (inputType.equals("image")) {
                        selectSingleOrMulti();
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                if (inputType.equals("video")) {
                    Toast.makeText(Ig_GalleryActivityNew.this, getResources().getString(R.string.ig_recording_cancle), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Ig_GalleryActivityNew.this, getResources().getString(R.string.ig_photo_cancle), Toast.LENGTH_SHORT).show();
                }

            } else {
                if (inputType.equals("video")) {
                    Toast.makeText(Ig_GalleryActivityNew.this, getResources().getString(R.string.ig_recording_failed), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Ig_GalleryActivityNew.this, getResources().getString(R.string.ig_photo_failed), Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * "single" hands the captured path to Ig_appCode at once, and "multy" appends it to the merge
     * list; an empty flag or any other value does nothing.
     */
    private void selectSingleOrMulti() {
        if (isHalfviewVisibleflag.equals("single")) {
            Ig_appCode.selectOnevideobyCamera(videoPath, navigation);
        } else if (isHalfviewVisibleflag.equals("multy")) {
            selectMultivideo();
        } else if ((boolean) isHalfviewVisibleflag.equals("")) {

        }

    }

    /**
     * Appends the captured path while fewer than 10 clips are held, so the tenth is the last one
     * accepted. It then rebuilds the grid adapter over the list and updates the counter, for
     * example " 3 Clip". Both branches end in the same state; the second argument is the current
     * time cast to int.
     */
    private void selectMultivideo() {
        if (selectedVideoPathLocal.size() < 10) {
            if (gridAdaptor != null) {
                gridAdaptor = null;
                selectedVideoPathLocal.add(new Ig_CustomListCutInfo(videoPath, (int) System.currentTimeMillis()));
                gridAdaptor = new Ig_DragDropGripAdapterNew(Ig_GalleryActivityNew.this, selectedVideoPathLocal, getResources().getInteger(R.integer.ig_column_count_for_dynamicGrid));
                gridView.setAdapter(gridAdaptor);
                tv_videoCounter.setText(" " + selectedVideoPathLocal.size() + " Clip");
                gridAdaptor.notifyDataSetChanged();
            } else {
                selectedVideoPathLocal.add(new Ig_CustomListCutInfo(videoPath, (int) System.currentTimeMillis()));
                gridAdaptor = new Ig_DragDropGripAdapterNew(Ig_GalleryActivityNew.this, selectedVideoPathLocal, getResources().getInteger(R.integer.ig_column_count_for_dynamicGrid));
                gridView.setAdapter(gridAdaptor);
                tv_videoCounter.setText(" " + selectedVideoPathLocal.size() + " Clip");
                gridAdaptor.notifyDataSetChanged();
            }
        } else {
            if (inputType.equals("video")) {
                Toast.makeText(this, getResources().getString(R.string.ig_max_video_alert), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getResources().getString(R.string.ig_max_images_alert), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Yes starts a fresh video capture into a fixed folder with a fixed name prefix, apart from
     * the resource-named folder captureVideo uses, and does not target a camera package. The new
     * path replaces camVideoFile, so the next result reads it. No only closes the dialog, and back
     * or outside taps cannot dismiss it.
     */
    public void alertDialogCamera() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Info");
        builder.setMessage("Pl.Record another video. Video should be more than 1 second.");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                String uPATH = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/Videditor_CamCapture";
                dir = new File(uPATH);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                camVideoFile = dir.getAbsolutePath() + "/Vid_Cam" + System.currentTimeMillis() + ".mp4";

                File file = new File(camVideoFile);
                Intent intent = new Intent(
                        MediaStore.ACTION_VIDEO_CAPTURE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    videoUri = FileProvider.getUriForFile(navigation, "com.dorsalia.videoutility.provider", file);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    videoUri = Uri.fromFile(file);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
                startActivityForResult(intent, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);

                arg0.cancel();

            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert11 = builder.create();
        alert11.setIcon(R.drawable.ig_info);
        alert11.show();
    }

    /**
     * Scans installed applications for a system app whose label equals "Camera", ignoring case,
     * and returns the first match's package name; if nothing matches, the initial empty string is
     * returned. FLAG_SYSTEM is the lowest bit, so comparing the masked value with 1 tests it. The
     * match depends on the label the device shows.
     */
    public String getCamPackage() {
        String cam_package = "";
        List<ApplicationInfo> packages;
        PackageManager pm;
        pm = getPackageManager();
        packages = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (int i = 0; i < packages.size(); i++) {
            ApplicationInfo packageInfo = packages.get(i);
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                String appName = packages.get(i).loadLabel(pm).toString();
                if (appName.equalsIgnoreCase("Camera")) {
                    cam_package = packages.get(i).packageName;
                    break;
                }
            }

        }
        return cam_package;
    }

    @Override
    public void onBackPressed() {
        // The hardware back key and the on-screen back button share one path.
        backButtonClicked();
    }

    void backButtonClicked() {
        // For the four simple types and VideoPopup, Ig_appCode is told first, with the current
        // isBucketload. After that the activity either finishes, when isBucketload is 1 and the
        // merge list is cleared, or reloads the folder list and resets the title.
        if (galleryType.equals("AddAudio") || galleryType.equals("VidSpeed") || galleryType.equals("VidMp3") || galleryType.equals("PicsVideo") || galleryType.equals("VideoPopup")) {
            Ig_appCode.loadAdsOnGalleryBackpressed(setting, isBucketload, Ig_GalleryActivityNew.this);
        }

        if (isBucketload == 1) {
            selectedVideoPathLocal.clear();
            Log.e("GalleryActivityNew", "initVideo method 11");
            super.onBackPressed();

        } else {
            Log.e("GalleryActivityNew", "initVideo method 4");
            initVideo();
            Log.e("onBackpressed", "galleryType==" + galleryType);
            if (isHalfviewVisibleflag.equals("multy")) {
                currentPath.setText(getResources().getString(R.string.ig_GalleryTextMerge).toUpperCase());
            } else {
                currentPath.setText(getResources().getString(R.string.ig_GalleryText).toUpperCase());
            }
            // The simple layouts have no spinner, so gallerySpinner and adapter are null there and
            // they get a plain title instead. VideoPopup takes the else branch and needs both.
            if (galleryType.equals("AddAudio") || galleryType.equals("VidSpeed") || galleryType.equals("VidMp3") || galleryType.equals("PicsVideo")) {
                currentPath.setText("Gallery");
            } else {
                gallerySpinner.setVisibility(View.VISIBLE);
                gallerySpinner.setSelection(adapter.getCount() - 1);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The banner is paused, resumed and destroyed in step with the activity lifecycle.
        AdSettingsGoogle.setUnsetBannerAd("onpause", this);
    }

    @Override
    protected void onResume() {
        AdSettingsGoogle.setUnsetBannerAd("onresume", this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdSettingsGoogle.setUnsetBannerAd("ondestroy", this);
    }

    /**
     * Removes the clip at myposition, which must be a valid index or remove throws, and subtracts
     * its probed duration from TotalTime when the probe succeeds. It then rebuilds the grid and
     * counter and moves currentPosition so it keeps pointing at the same clip or falls back to 0.
     */
    public void deleteMergeSegment(int myposition) {
        Ig_CustomListCutInfo deletedInfo = selectedVideoPathLocal.remove(myposition);
        try {
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(deletedInfo.getSegmentname());
            String duration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            metaRetriever.release();
            long timeInmillisec = Long.parseLong(duration);
            TotalTime = (TotalTime - timeInmillisec);
        } catch (Exception e) {
        }
        gridAdaptor = null;
        gridAdaptor = new Ig_DragDropGripAdapterNew(Ig_GalleryActivityNew.this, selectedVideoPathLocal, getResources().getInteger(R.integer.ig_column_count_for_dynamicGrid));
        gridView.setAdapter(gridAdaptor);
        tv_videoCounter.setText(" " + selectedVideoPathLocal.size() + " Clip");
        gridAdaptor.notifyDataSetChanged();
        // code to change the playingposition correctly
        if (currentPosition <= selectedVideoPathLocal.size()) {
            if (myposition < currentPosition) {
                currentPosition -= 1;
            } else if (myposition == currentPosition) {
                currentPosition = 0;
            }

            if (currentPosition <= 0) {
                currentPosition = 0;
            }
        } else {
            currentPosition = 0;
        }
        if (currentPosition >= selectedVideoPathLocal.size()) {
            currentPosition = 0;
        }
        selectedVideoPathLocal.size();
    }

    /**
     * Divides by densityDpi / 160: 320 px at 480 dpi gives 320 / 3 ≈ 106.7.
     */
    public float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return dp;
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, so it rounds to the
     * nearest pixel: at density 1.5, an input of 1 gives 2 and 3 gives 5. It reads the density
     * through navigation, so onCreate must have set that first.
     */
    public int convertToDp(int sp) {
        float scale = navigation.getResources().getDisplayMetrics().density;
        int dpAsPixels = (int) (sp * scale + 0.5f);
        return dpAsPixels;
    }

    /**
     * Select joins imageuri into one string with each path followed by "#", for example "p1#p2#",
     * and hands it with the list and dimension to Ig_appCode. An empty list only shows a toast,
     * and any exception asks Ig_appCode to clean up. This runs once in onCreate, which also adds
     * Ig_appCode's current thumbnail count to selectionCount and refreshes the label.
     */
    private void SelectButtonClick() {
        selectBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                try {
                    int count = 0;
                    String selectedImage = "";
                    for (int i = 0; i < imageuri.size(); i++) {
                        // count ends equal to imageuri.size(), so zero means nothing was picked.
                        count++;
                        String imgURI = imageuri.get(i);
                        selectedImage = selectedImage + imgURI + "#";
                    }

                    if (count == 0) {
                        Toast.makeText(getApplicationContext(), "Please select at least one image", Toast.LENGTH_SHORT).show();
                    } else {
                        Ig_appCode.selectMultiImageforPicsvideo(selectedImage, imageuri, dimension, Ig_GalleryActivityNew.this);
                    }
                } catch (Exception e) {
                    Ig_appCode.cleanUpListifNullforPicsvideo(Ig_GalleryActivityNew.this);
                }
            }
        });

        selectionCount = (short) (selectionCount + Ig_appCode.DisplayThumbnailsActualBitmapListSizeforPicsvideo());
        setPhotoCount();


    }


    /**
     * Image selections for PicsVideo; imageuri is what the select button sends.
     */
    public List<String> imageuri = new ArrayList<String>();
    public List<String> imageids = new ArrayList<String>();
    public List<Integer> imageBucketList = new ArrayList<Integer>();

    /**
     * Darkens the background on press with a translucent dark filter and clears it on release.
     * Returning false lets the normal click handling still run.
     */
    public static void buttonEffect(View button) {
        button.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.getBackground().setColorFilter(Color.parseColor("#880f0f10"), PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Returns the shorter side of the default display in pixels: a 1080 × 1920 screen gives 1080,
     * and so does the same screen rotated.
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private int getDimension() {
        Display display = Ig_GalleryActivityNew.this.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        int dimenstion1;

        if (width > height) {
            dimenstion1 = height;
        } else {
            dimenstion1 = width;
        }

        return dimenstion1;
    }

}
