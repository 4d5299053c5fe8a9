/*
 * Receives an image produced asynchronously from a canvas snapshot and hands it to a
 * RadialProgressBar, together with the line width and colour read from the bar when the callback
 * was built. Calling cancel before the result arrives makes onSuccess drop the image and release
 * the bar. finish turns true on any success, cancelled or not, while a failure only logs and
 * leaves it false.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import playn.core.Image;
import playn.core.util.Callback;

/**
 * This class implements work with snapshot of canvas before create image of loader. 
 */
final class SnapshotCallback implements Callback<Image>{
	
	private static final Log logclass = Logger.getLogger(SnapshotCallback.class);
	
	private int lineWidth;
	private int lineColor;
	private RadialProgressBar receiver;
	private boolean cancel = false; // used for canceling the deferred call
	private boolean finish = false; // used for indication what last snapshot was called
	private IPoint2D size; // size of snapshot
	
	public SnapshotCallback(RadialProgressBar receiver, IPoint2D size) {
		this.receiver = receiver;
		// Width and colour are captured now, so later changes to the bar do not alter what this
		// snapshot reports.
		this.lineWidth = receiver.getLineWidth();
		this.lineColor = this.receiver.getColor();
		// Keeps its own copy of the size so the width and height reported stay fixed.
		this.size = new Point2D(size);
	}
	
	@Override
	public void onSuccess(Image img) {
		// Set before the cancel check, so finish is true even when the result is discarded.
		finish = true;
		if ( cancel ){
			logclass.warn("Cancel of receiving crude snapshot.");
			receiver = null;
			return;
		}
		// The image is stored before the width and colour are reported, then the bar reference is
		// dropped so only one delivery happens.
		receiver.borderLine = img;
		receiver.loadedLineColor(lineColor);
		receiver.loadedLineWidth(lineWidth);
		receiver = null;
	}

	
	
	@Override
	public void onFailure(Throwable cause) {
		logclass.error("Couldn't load image from canvas to temp directory!");
	}
	
	public float width(){
		return size.x();
	}
	
	public float height(){
		return size.y();
	}
	
	public int lineWidth(){
		return lineWidth;
	}
	
	public int lineColor(){
		return lineColor;
	}
	
	public void cancel(){
		cancel = true;
	}
	
	public boolean isCanceled(){
		return cancel;
	}
	
	public boolean finish(){
		return finish;
	}

	@Override
	public String toString() {
		return "SnapshotCallback [cancel=" + cancel + ", finish=" + finish
				+ ", size=" + size + ", lineWidth=" + lineWidth
				+ ", lineColor=" + lineColor + "]";
	}
}
