/*
 * Applies frames on the handler's thread. Codes 100 and 101 show the bit image and 102 shows the
 * spacer image, each advancing frameIndex. Code 103 cancels the pending FrameRunner and rewinds to
 * the first frame.
 */
package com.aldafen.view;

import android.os.Handler;
import android.os.Message;

class FrameHandler extends Handler {

	final CustomAldaFenView owner;

	FrameHandler(CustomAldaFenView owner) {
		this.owner = owner;
	}

	// 100、101：数据位；102：间隔；103：结束
	@Override
	public void dispatchMessage(Message msg) {
		// Posted Runnables such as FrameRunner arrive as messages with what 0, so they run in
		// super and match no branch below.
		super.dispatchMessage(msg);
		if (msg.what == 100) {
			owner.lightImage.setBackgroundResource(owner.frameResIds[0]);
			owner.frameIndex++;
		} else if (msg.what == 101) {
			owner.lightImage.setBackgroundResource(owner.frameResIds[0]);
			owner.frameIndex++;
		} else if (msg.what == 102) {
			owner.lightImage.setBackgroundResource(owner.frameResIds[1]);
			owner.frameIndex++;
		} else if (msg.what == 103) {
			owner.frameHandler.removeCallbacks(owner.frameTask);
			owner.frameIndex = 0;
		}
	}

}
