/*
 * Supplies one grid_row tile for each entry of the static images array, sized from
 * OddOneOutActivity.Width, OddOneOutActivity.Height and gridSize, with Glide loading the entry.
 * The three-argument constructor turns on animation: the tile at index gets rotate_in and every
 * other tile gets rotate. Tiles are tagged with their position, and getView reuses a recycled view
 * only for that same position.
 */
package veldenia.bestbraingames.com.veldenia.veldenia;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import veldenia.bestbraingames.com.veldenia.R;

public class OddImageAdapter extends BaseAdapter {
    Context mContext;
    int gridSize;
    /**
     * Position that receives rotate_in; only the three-argument constructor sets it.
     */
    int index;
    boolean rotation = false;
    static Integer[] images = {0, 9};

    public OddImageAdapter(Context c, int gridSize) {
        mContext = c;
        this.gridSize = gridSize;
    }

    public OddImageAdapter(Context c, int gridSize, int position) {
        mContext = c;
        this.gridSize = gridSize;
        this.index = position;
        this.rotation = true;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // inflate a grid row for each item referenced by the Adapter
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater =(LayoutInflater)mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);

        View grid;
        // if it's not recycled from this position, initialize some attributes
        if (convertView == null || !Integer.valueOf(position).equals(convertView.getTag())) {
            grid = inflater.inflate(R.layout.grid_row, null);
            grid.setTag(position);
            ImageView imageView = (ImageView) grid.findViewById(R.id.imageView);

            if(rotation) {
                imageView.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rotate));

                if(position == index) {
                    // setAnimation replaces the rotate animation set just above, so this tile
                    // carries rotate_in alone.
                    imageView.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rotate_in));
                }
            }


            int h;
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            int density = dm.densityDpi;
            int w = OddOneOutActivity.Width;

            // Density does not affect h, since every branch makes the same call.
            switch (density) {
                case (DisplayMetrics.DENSITY_LOW): h = getActualHeight(OddOneOutActivity.Height);
                    break;
                case (DisplayMetrics.DENSITY_MEDIUM): h = getActualHeight(OddOneOutActivity.Height);
                    break;
                case (DisplayMetrics.DENSITY_HIGH): h = getActualHeight(OddOneOutActivity.Height);
                    break;
                case (DisplayMetrics.DENSITY_XHIGH): h = getActualHeight(OddOneOutActivity.Height);
                    break;
                case (DisplayMetrics.DENSITY_XXHIGH): h = getActualHeight(OddOneOutActivity.Height);
                    break;
                case (DisplayMetrics.DENSITY_XXXHIGH): h = getActualHeight(OddOneOutActivity.Height);
                    break;
                default: h = getActualHeight(OddOneOutActivity.Height);
                    break;
            }
            // gridSize must be positive; 0 makes this division throw ArithmeticException.
            h = h / gridSize;
            float d = mContext.getResources().getDisplayMetrics().density;
            // The margin is gridSize * 2 dp converted to pixels and rounded by adding 0.5 before
            // the cast, e.g. gridSize 2 at density 2.0 gives (int) 8.5 = 8.
            int margin = (int)(gridSize * 2 * d + 0.5f);
            // Example: Height 1000 trims to 900, gridSize 2 gives 450, and subtracting the 8 pixel
            // margin leaves 442.
            h = h - margin;
            // Integer division gives the divisor: with the two initial entries and gridSize 2 it
            // is 1, so w stays whole. A gridSize larger than images.length makes it 0, and the
            // division throws ArithmeticException.
            w = w / (images.length / gridSize);
            grid.setLayoutParams(new AbsListView.LayoutParams(w, h));
            Glide.with(mContext).load(images[position]).asBitmap().override(300, 300).into(imageView);
        } else {
            grid = convertView;
        }

        return grid;
    }

    private int getActualHeight(int height) {
        // Subtracts 10 percent using integer division; 1000 gives 900, and 15 gives 15 - 1 = 14.
        int percentVal = height * 10 / 100;
        return height - percentVal;
    }
}
