/*
 * Runs the banner's auto-scroll step on the handler's thread. A scroll message moves to the next
 * page unless the user is touching the pager. Both scroll and resume messages then re-arm the
 * pager's scroll task after the interval. With no items neither message does anything, so the
 * cycle stops.
 */
package com.jd.lib.now.view;

import android.content.Context;
import android.os.Message;

class AutoScrollHandler extends CycleViewPagerHandler {
    final CycleViewPager pager;

    AutoScrollHandler(CycleViewPager pager, Context context) {
        super(context);
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == pager.MSG_SCROLL && pager.items.size() != 0) {
            if (!pager.touching) {
                //让banner自动滚动到下一页
                int size = pager.items.size() + 1;
                // Wraps to the start: with 5 items and currentPosition 4, (4 + 1) % 5 gives page
                // 0.
                int position = (pager.currentPosition + 1) % (pager.items.size());
                pager.viewPager.setCurrentItem(position, true);
                if (position == size) {//重新循环到开头
                    pager.viewPager.setCurrentItem(1, false);
                }
            }

            pager.lastTouchTime = System.currentTimeMillis();
            // Removing before posting leaves a single pending scroll task.
            pager.handler.removeCallbacks(pager.scrollTask);
            //handler继续发送消息
            pager.handler.postDelayed(pager.scrollTask, pager.interval);
        } else if (msg.what == pager.MSG_RESUME && pager.items.size() != 0) {
            //重播放处理，取消此前发布的滚动消息，重新发送消息
            pager.handler.removeCallbacks(pager.scrollTask);
            pager.handler.postDelayed(pager.scrollTask, pager.interval);
        }
    }
}
