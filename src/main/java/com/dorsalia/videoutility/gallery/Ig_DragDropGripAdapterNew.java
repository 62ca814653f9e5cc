package com.dorsalia.videoutility.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorsalia.videoutility.R;

import java.util.List;

/**
 * The merge grid: a thumbnail of each picked clip with a button that removes it. It shows the
 * activity's own list, so reordering that list and notifying is enough to redraw the grid.
 */
public class Ig_DragDropGripAdapterNew extends BaseAdapter {

    private Context mContext;
    private List<Ig_CustomListCutInfo> mItems;
    private int mColumns;

    public Ig_DragDropGripAdapterNew(Context context, List<Ig_CustomListCutInfo> items, int columns) {
        mContext = context;
        mItems = items;
        mColumns = columns;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ig_drag_drop_grid_item, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.dragGridImage);
        // Square-ish cells: the screen width shared by the grid's columns.
        imageView.getLayoutParams().height = mContext.getResources().getDisplayMetrics().widthPixels / mColumns;
        Glide.with(mContext)
                .load(mItems.get(position).getSegmentname())
                .placeholder(R.drawable.ig_gallery_backgroundvideo)
                .error(R.drawable.ig_gallery_backgroundvideo)
                .into(imageView);
        convertView.findViewById(R.id.dragGridRemove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ig_GalleryActivityNew.navigation.deleteMergeSegment(position);
            }
        });
        return convertView;
    }
}
