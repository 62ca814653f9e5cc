/*
 * Shows the output videos as swipeable pages with one action-bar tab per title in
 * configureOutputLibrary.fragmentsArrayList. onTabSelected and the page-change listener keep the
 * tab and the page on the same index. A button switches the view type in og_FFmpegSettings between
 * 1 and 2 and refreshes the pager. deleteFile, shareFile and createAlertForRename act on a video
 * path, keep the media store row in step with the file, and refresh the pages. The static
 * activityContext points at the running instance.
 */
package com.dorsalia.videoutility.outputGallery;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dorsalia.videoutility.R;
import com.dorsalia.videoutility.og_FFmpegSettings;
import com.dorsalia.videoutility.outputGallery.adapters.pagerAdapter.PagerAdapterOutputGallery;
import com.dorsalia.videoutility.outputGallery.config.configureOutputLibrary;
import com.dorsalia.videoutility.staticthings.staticVariables;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.File;

public class ActivityOutputGallery extends FragmentActivity implements
		ActionBar.TabListener {

	/**
	 * Set in onCreate and onResume. onDestroy clears it only if it still points at this instance,
	 * so a newer instance that has taken over keeps its reference.
	 */
	public static ActivityOutputGallery activityContext;
	/**
	 * Columns of the grid view type.
	 */
	public static int gridCol = 2;
	Button btnGrid_ListView;
	og_FFmpegSettings setting;
	boolean gridButtonClicked = false;
	/**
	 * Holds the settings view type. Each toggle refreshes it, and onPause writes it back.
	 */
	int viewtypeValue;
	private ViewPager viewPager;
	private ActionBar actionBar;

	private PagerAdapterOutputGallery mAdapter;

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with reportActivityStart in onStart, so analytics record the span in which the
		// screen is visible.
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static reference would keep this screen alive; the next screen sets its own.
		if (activityContext == this) {
			activityContext = null;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_creations);
		activityContext = this;
		configureOutputLibrary.showBannerAndInterstitial(this);
		viewPager = (ViewPager) findViewById(R.id.pager);
		actionBar = getActionBar();
		// The pager gets its adapter before the tabs are added. Adding the first tab selects it
		// and calls onTabSelected, which moves the pager.
		// Tab titles, in the order of configureOutputLibrary.getfragment
		configureOutputLibrary.addFragmentsinArraylist();
		// The page count is the number of tab titles, so each tab added below has a page at the
		// same index.
		mAdapter = new PagerAdapterOutputGallery(getSupportFragmentManager(),
				configureOutputLibrary.fragmentsArrayList.size());
		viewPager.setAdapter(mAdapter);
		actionBar.setHomeButtonEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#8C5076")));
		getActionBar().setIcon(
				new ColorDrawable(getResources().getColor(
						android.R.color.transparent)));
		// Must be read before the button setup below, which takes its icon and its toggle from
		// this object.
		setting = og_FFmpegSettings.getSettings(this);

		ActionBar mActionBar = getActionBar();
		// The title is hidden because the inflated custom view takes its place in the action bar.
		mActionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);

		View mCustomView = mInflater
				.inflate(R.layout.custome_actionbar, null);
		mActionBar.setCustomView(mCustomView);
		mActionBar.setDisplayShowCustomEnabled(true);

		btnGrid_ListView = (Button) findViewById(R.id.bView);

		// block to get view type value from settings
		viewtypeValue = setting.getViewType();

		if (staticVariables.logAreOpen) {
			Log.e("CreationsMain",
					"value of setting.getViewType() in starting " + viewtypeValue);
		}

		// Check Type of View
		if (setting.getViewType() == 1) {
			btnGrid_ListView
					.setBackgroundResource(R.drawable.mycreations_list_icon);
		} else if (setting.getViewType() == 2) {
			btnGrid_ListView
					.setBackgroundResource(R.drawable.mycreations_grid_icon);
		}

		btnGrid_ListView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Toggle between list and grid view
				if (setting.getViewType() == 1) {
					setting.setViewType(2);
					btnGrid_ListView
							.setBackgroundResource(R.drawable.mycreations_grid_icon);
				} else if (setting.getViewType() == 2) {
					setting.setViewType(1);
					btnGrid_ListView
							.setBackgroundResource(R.drawable.mycreations_list_icon);
				}

				gridButtonClicked = true;

				// Keeps the field in step, so onPause writes the new type and not the one read in
				// onCreate.
				viewtypeValue = setting.getViewType();
				if (staticVariables.logAreOpen) {
					Log.e("CreationsMain",
							"value of setting.getViewType() in afterbuttonclick "
									+ viewtypeValue);
				}

				// The pager rebuilds every page, so each tab lists again in the new view type.
				mAdapter.notifyDataSetChanged();

			}
		});

		// Adding Tabs

		for (Object tab_name : configureOutputLibrary.fragmentsArrayList) {
			// Tab positions follow the order of the tab titles.
			actionBar.addTab(actionBar.newTab().setText(tab_name.toString())
					.setTabListener(this));
		}

		// A swipe selects the tab at the same index, which calls onTabSelected with the page that
		// is already current.
		viewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						actionBar.setSelectedNavigationItem(position);

					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});

	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// show the page of the selected tab
		viewPager.setCurrentItem(tab.getPosition());

	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	/**
	 * Closes the screen. It takes a View so it can be used as a click handler.
	 */
	public void actFinish(View v) {
		this.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves the last known view type each time the screen loses the foreground.
		setting.setViewType(viewtypeValue);
		if (staticVariables.logAreOpen) {
			Log.e("CreationsMain",
					"value of setting.getViewType() in onPAuse " + viewtypeValue);
		}
	}

	@Override
	protected void onResume() {
		// Points the static reference back at this instance when it returns to the front, in case
		// another instance replaced it meanwhile.
		activityContext = this;
		super.onResume();
	}

	/**
	 * Asks once, then deletes the video and its media store row and lists the pages again.
	 */
	public void deleteFile(final String path, String type) {
		// The type argument plays no part. The dialog shows only the last part of the path.
		new AlertDialog.Builder(this).setTitle("Delete")
				.setMessage("Delete " + new File(path).getName() + "?")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						new File(path).delete();
						// The row is matched on its DATA column being equal to the given path, so
						// the path must be spelled exactly as the media store holds it.
						getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
								MediaStore.Video.Media.DATA + "=?", new String[] { path });
						mAdapter.notifyDataSetChanged();
					}
				}).setNegativeButton("Cancel", null).show();
	}

	/**
	 * Sends the video through a chooser, as a content URI of the app's FileProvider.
	 */
	public void shareFile(String path, String type) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("video/*");
		// The authority string must match a FileProvider declared for the app. getUriForFile
		// throws IllegalArgumentException for a file outside that provider's configured paths.
		intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this,
				"com.dorsalia.videoutility.provider", new File(path)));
		// Lets the app the user picks read the content URI without storage permission.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(intent, "Share video"));
	}

	/**
	 * Asks for a new name, keeps the extension, and renames the file and its media store row. An
	 * empty name or one that exists is refused with a Toast.
	 */
	public void createAlertForRename(final String path, final String extension, String type) {
		final File file = new File(path);
		final EditText editText = new EditText(this);
		// Prefills the name without its extension. The name must contain a dot, because
		// lastIndexOf returns -1 otherwise and substring(0, -1) throws.
		editText.setText(file.getName().substring(0, file.getName().lastIndexOf(".")));
		new AlertDialog.Builder(this).setTitle("Rename").setView(editText)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Trimming drops outer spaces. For example, " clip " with extension "mp4"
						// targets "clip.mp4" in the same folder.
						String name = editText.getText().toString().trim();
						// Built before the empty check, but with an empty name it is not used.
						File newFile = new File(file.getParent(), name + "." + extension);
						if (name.isEmpty()) {
							Toast.makeText(ActivityOutputGallery.this, "Please enter a name", Toast.LENGTH_SHORT).show();
						} else if (newFile.exists()) {
							Toast.makeText(ActivityOutputGallery.this, "A video with this name already exists", Toast.LENGTH_SHORT).show();
						} else if (file.renameTo(newFile)) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.Video.Media.DATA, newFile.getAbsolutePath());
							values.put(MediaStore.Video.Media.DISPLAY_NAME, newFile.getName());
							values.put(MediaStore.Video.Media.TITLE, name);
							// The row is found by its old path. It gets the new path, the file
							// name with extension as display name, and the bare name as title.
							getContentResolver().update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values,
									MediaStore.Video.Media.DATA + "=?", new String[] { path });
							mAdapter.notifyDataSetChanged();
						}
					}
				}).setNegativeButton("Cancel", null).show();
	}

}
