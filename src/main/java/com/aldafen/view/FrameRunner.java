/*
 * Sends one frame per run. Unless the shared status is stopStatus, it sends the code for
 * pattern[frameIndex] and reposts itself after that frame's duration. Past the last frame it sends
 * 103 instead. FrameHandler handles the immediate message before the delayed repost, so each run
 * sees the next frame.
 */
package com.aldafen.view;

import com.aldafen.lib.AldaFenConnectLib;

class FrameRunner implements Runnable {

	final CustomAldaFenView owner;

	FrameRunner(CustomAldaFenView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// After stop, neither a message nor a repost is sent, so the chain ends with frameIndex
		// left where it was.
		if (!AldaFenConnectLib.getInstance().getStatus()
				.equals(AldaFenConnectLib.LighgWaveConnectStatus.stopStatus)) {

			if (owner.frameIndex < owner.pattern.length) {

				if (owner.pattern[owner.frameIndex] == 0) {

					owner.frameHandler.sendEmptyMessage(100);
					owner.frameHandler.postDelayed(this,
							CustomAldaFenView.timeZero);
				} else if (owner.pattern[owner.frameIndex] == 1) {

					owner.frameHandler.sendEmptyMessage(101);
					owner.frameHandler.postDelayed(this,
							CustomAldaFenView.timeOne);
				} else if (owner.pattern[owner.frameIndex] == 2) {

					owner.frameHandler.sendEmptyMessage(102);
					owner.frameHandler.postDelayed(this,
							CustomAldaFenView.timeSpace);
				}

			} else {
				owner.frameHandler.sendEmptyMessage(103);
			}

		}

	}
}
