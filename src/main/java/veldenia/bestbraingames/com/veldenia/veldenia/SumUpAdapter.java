/*
 * Supplies the cells of a grid for the sum-up screen from the fixed static array {0, 9}, giving
 * two cells. Each newly inflated cell sizes itself from SumUpActivity.Height and level, fades its
 * text in over two seconds, and shows its number on a randomly chosen ellipse background. Values
 * of zero or below, or null, leave the cell blank.
 */
package veldenia.bestbraingames.com.veldenia.veldenia;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Random;

import veldenia.bestbraingames.com.veldenia.R;

public class SumUpAdapter extends BaseAdapter {
	Context mContext;
	/**
	 * Shared by all instances; getCount and getView both read it, so the position range is 0 to
	 * length-1.
	 */
	static Integer[] images = {0, 9};
	int gridSize;
	boolean rotation = false;
	int index;
	 
	 public SumUpAdapter(Context c,int gridSize) {
	  mContext = c;
	 this.gridSize = gridSize;
	 }
	 /**
	  * Also stores index and sets rotation to true; getView reads neither field.
	  */
	 public SumUpAdapter(Context c,int gridSize,int index) {
		  mContext = c;
		 this.gridSize = gridSize;
		this.index = index;
		 rotation = true;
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
	@Override
	 public View getView(int position, View convertView, ViewGroup parent) {
	  View grid;
	  LayoutInflater inflater = (LayoutInflater) 
	  mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	  
	   // Text, size, background and the fade-in are only set when a new row is inflated; a
	   // recycled convertView is returned unchanged only for the cell it last showed.
	   if (convertView == null || !Integer.valueOf(position).equals(convertView.getTag())) {
	    
	    // The position tag is what the recycling check above compares against.
	    grid = inflater.inflate(R.layout.sumup_grid_row, null);
	    grid.setTag(position);
	    TextView textView = (TextView)grid.findViewById(R.id.textView);
	    	Animation fadeInAnimation = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in);
	        fadeInAnimation.setDuration(2000);
	        textView.startAnimation(fadeInAnimation);
			 int density = mContext.getResources().getDisplayMetrics().densityDpi;
				int gridHeight = SumUpActivity.Height;
				// Every density branch and the default call getActualHeight the same way, so the
				// result does not depend on density.
				switch(density)
				{
				case DisplayMetrics.DENSITY_LOW:
					gridHeight = getActualHeight(SumUpActivity.Height);
				    break;
				case DisplayMetrics.DENSITY_MEDIUM:
					gridHeight = getActualHeight(SumUpActivity.Height);
					break;
				case DisplayMetrics.DENSITY_HIGH:
					gridHeight = getActualHeight(SumUpActivity.Height);
					break;
				case DisplayMetrics.DENSITY_XHIGH:
					gridHeight = getActualHeight(SumUpActivity.Height);
					break;
				case DisplayMetrics.DENSITY_XXHIGH:
					gridHeight = getActualHeight(SumUpActivity.Height);
					break;
				case DisplayMetrics.DENSITY_XXXHIGH:
					gridHeight = getActualHeight(SumUpActivity.Height);
					break;
				default:
					gridHeight = getActualHeight(SumUpActivity.Height);
					break;
				}
				// With Height 1000 and gridSize 3, the branch gives 550 and each row is 550 / 4 =
				// 137 pixels high.
				gridHeight = gridHeight /(this.gridSize + 1);
			 // Text shrinks by one unit per level, for example 25 at level 5.
			 textView.setTextSize(30 - SumUpActivity.level);
			 grid.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, gridHeight));
			// Position 0 holds 0, so its cell is blank with no tag or background; position 1 shows
			// "9".
			if(images[position] == null || images[position] <= 0){
				textView.setText("");
			}else{
				textView.setText(String.valueOf(images[position]));
				textView.setTag(images[position]);
				Random randomGenerator = new Random();
				// nextInt(4) yields 0 to 3, so exactly one of the four ellipse backgrounds is
				// applied.
				int randomint = randomGenerator.nextInt(4);
				if(randomint == 0){
					textView.setBackgroundResource(R.drawable.ellipse1);
				}else if(randomint == 1){
					textView.setBackgroundResource(R.drawable.ellipse2);
				}else if(randomint == 2){
					textView.setBackgroundResource(R.drawable.ellipse3);
				}else if(randomint == 3){
					textView.setBackgroundResource(R.drawable.ellipse4);
				}
			}
	   } else {
	    grid = convertView;
	   }
	  return grid;
	 }
	 // Height left after taking away 45 percent
	 private int getActualHeight(int height)
	 {
		// Integer arithmetic truncates: for 1000 the cut is 450 and 550 is returned; for 99 the
		// cut is 44 and 55 is returned.
		int percent = (45 * height) / 100;
		return height - percent;
	 }
	 }
