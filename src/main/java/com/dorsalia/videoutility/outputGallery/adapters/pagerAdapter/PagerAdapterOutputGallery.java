/*
 * Supplies a fixed number of pager pages, set at construction, and asks configureOutputLibrary for
 * each page's fragment using its OutputGalleryType string.
 */
package com.dorsalia.videoutility.outputGallery.adapters.pagerAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorsalia.videoutility.outputGallery.config.configureOutputLibrary;

public class PagerAdapterOutputGallery extends FragmentStatePagerAdapter {

    int Tabcount;

    public PagerAdapterOutputGallery(FragmentManager fm, int numberOfTabs) {
        super(fm);
        this.Tabcount = numberOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // The fragment is chosen by the configured gallery type
        if(configureOutputLibrary.OutputGalleryType.equals("AddAudio")){
            return configureOutputLibrary.getfragmentAddAudio(position);
        }else if(configureOutputLibrary.OutputGalleryType.equals("VidSpeed")){
            return configureOutputLibrary.getfragmentVidSpeed(position);
        }else{
            // Any other type value falls back to the default fragment factory.
            return configureOutputLibrary.getfragment(position);
        }

    }

    @Override
    public int getCount() {
        return Tabcount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "OBJECT " + (position + 1);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page count as gone on notifyDataSetChanged, so each one is
        // rebuilt through getItem.
        return POSITION_NONE;
    }
}
