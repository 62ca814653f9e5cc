package com.dorsalia.videoutility.tabsswipe;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.dorsalia.videoutility.R;
import com.dorsalia.videoutility.selectvideolibrary.Settings;
import com.dorsalia.videoutility.staticthings.staticVariables;
import com.dorsalia.videoutility.tabsswipe.adapter.TabsPagerAdapter;
import com.google.android.gms.analytics.GoogleAnalytics;

public class ActivityCreations extends FragmentActivity implements
		ActionBar.TabListener {

	/**
	 * Static reference to this activity, set again in onResume.
	 */
	public static ActivityCreations context;
	/**
	 * Chooses which fragment the list/grid toggle refreshes: 1 Rotate, 2 Flip, 3 Compress, 4
	 * Convert. This class only reads it.
	 */
	static int count_fragment = 1;
	Button btnGrid_ListView;
	Settings setting;
	boolean gridButtonClicked = false;
	int viewtypeValue;
	private ViewPager viewPager;
	private ActionBar actionBar;

	private TabsPagerAdapter mAdapter;

	@Override
	protected void onStop() {
		super.onStop();
		// Paired with reportActivityStart in onStart.
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);

	}

	// Tab titles
	private String[] tabs = { "Rotated", "Flipped", "Compressed", "Converted" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_creations);
		context = this;
		viewPager = (ViewPager) findViewById(R.id.pager);
		actionBar = getActionBar();
		// The pager gets its adapter before the tabs are added. Adding the first tab selects it
		// and calls onTabSelected, which moves the pager.
		mAdapter = new TabsPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(mAdapter);
		actionBar.setHomeButtonEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#8C5076")));
		getActionBar().setIcon(
				new ColorDrawable(getResources().getColor(
						android.R.color.transparent)));
		setting = Settings.getSettings(this);

		ActionBar mActionBar = getActionBar();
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

				viewtypeValue = setting.getViewType();
				if (staticVariables.logAreOpen) {
					Log.e("CreationsMain",
							"value of setting.getViewType() in afterbuttonclick "
									+ viewtypeValue);
				}

				if (staticVariables.logAreOpen) {
					Log.e("creationsMain", "value of count_Fragment is  "
							+ count_fragment);

				}

				// A new fragment instance is created just to call refreshFragment with the new
				// view type. Values outside 1 to 4 refresh nothing.
				if (count_fragment == 1) {
					if (staticVariables.logAreOpen) {
						Log.e("creationsMain", "if of RotateFragment");
					}
					RotateFragment rf = new RotateFragment();
					rf.refreshFragment(viewtypeValue);
				}
				if (count_fragment == 2) {
					if (staticVariables.logAreOpen) {
						Log.e("creationsMain", "if of FlipFragment");
					}
					FlipFragment rf = new FlipFragment();
					rf.refreshFragment(viewtypeValue);
				}
				if (count_fragment == 3) {
					if (staticVariables.logAreOpen) {
						Log.e("creationsMain", "if of CompressFragment");
					}
					CompressFragment rf = new CompressFragment();
					rf.refreshFragment(viewtypeValue);
				}
				if (count_fragment == 4) {
					if (staticVariables.logAreOpen) {
						Log.e("creationsMain", "if of ConvertFragment");
					}
					ConvertFragment rf = new ConvertFragment();
					rf.refreshFragment(viewtypeValue);
				}

			}
		});

		// Adding Tabs

		for (String tab_name : tabs) {
			// Tab positions follow the order of the tabs array.
			actionBar.addTab(actionBar.newTab().setText(tab_name)
					.setTabListener(this));
		}

		viewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// Keeps the selected tab in step with swipes; onTabSelected handles the
						// other direction.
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

	public void actFinish(View v) {
		this.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves the view type from onCreate or from the last toggle.
		setting.setViewType(viewtypeValue);
		if (staticVariables.logAreOpen) {
			Log.e("CreationsMain",
					"value of setting.getViewType() in onPAuse " + viewtypeValue);
		}
	}

	@Override
	protected void onResume() {
		// Points the static reference back at this instance when it returns to the foreground.
		context = this;
		super.onResume();
	}

}
