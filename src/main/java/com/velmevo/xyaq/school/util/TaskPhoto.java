/*
 * Offers an action sheet for picking a photo source, camera or gallery, each choice handing the
 * held activity to IntentUtils.
 */
package com.velmevo.xyaq.school.util;

import android.app.Activity;

import com.velmevo.xyaq.school.view.ActionSheetDialog;

public class TaskPhoto {
	Activity activity;
	public TaskPhoto(Activity activity) {
		super();
		this.activity = activity;
	}

	ActionSheetDialog dialog;

	public void initView() {

		dialog = new ActionSheetDialog(activity).builder().setTitle("图片来源").setCancelable(true)
				.setCanceledOnTouchOutside(true).addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BG,
						v -> IntentUtils.invokeCamera(activity))
				.addSheetItem("从手机相册选取", ActionSheetDialog.SheetItemColor.BG, v -> {
					IntentUtils.invokeGallery(activity);
				});

	}
	
	/**
	 * The dialog exists only after initView, so calling show first does nothing.
	 */
	public void show(){
		if(dialog!=null){
			dialog.show();
		}
	}
}
