/*
 * Placeholder layout with a tip text and an image. On inflation it stretches itself to the
 * display's pixel size and finds both children; setEmptyTip then fills them.
 */
package com.velmevo.xyaq.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;

public class EmptyView extends RelativeLayout{
	public EmptyView(Context context) {
		super(context);
	}
	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public EmptyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private TextView mEmptyText;
	private ImageView mEmptyImage;
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// getLayoutParams can be null before the view has a parent; the exception is caught and
		// printed so the child lookups below still run.
		try{
			DisplayMetrics dm = getResources().getDisplayMetrics();
			ViewGroup.LayoutParams params = getLayoutParams();
			params.width = dm.widthPixels;
			params.height = dm.heightPixels;
			setLayoutParams(params);
		}catch ( Exception e ){ e.printStackTrace(); }
		mEmptyText = findViewById(R.id.txt_empty_tip);
		mEmptyImage = findViewById(R.id.img_empty_tip);
	}

    /**
     * Works only after onFinishInflate has found the children; an image id of 0 or less keeps the
     * current image, so passing 0 changes only the text.
     */
    public void setEmptyTip(String tip, int image){
    	
    	mEmptyText.setText(tip);
    	if(image>0)
    		mEmptyImage.setImageResource(image);
    }
    /**
     * Same as above, with the text given as a string resource id.
     */
    public void setEmptyTip(int strid, int image){
    	mEmptyText.setText(strid);
    	if(image>0)
    		mEmptyImage.setImageResource(image);
    }
}
