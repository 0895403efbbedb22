/*
 * Timer tick that asks the handler to scroll or to wait again, but only while the pager's activity
 * is alive and running is set; otherwise it posts nothing and the cycle ends.
 */
package com.jd.lib.now.view;

class AutoScrollTask implements Runnable {
    final CycleViewPager pager;

    AutoScrollTask(CycleViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        if (pager.getActivity() != null && !pager.getActivity().isFinishing()) {
            if (pager.running) { //距lastTouchTime超过(间隔-500)毫秒则滚动，否则重新计时
                // With a 3000 ms interval, a scroll needs more than 2500 ms since lastTouchTime.
                if (System.currentTimeMillis() - pager.lastTouchTime > pager.interval - 500) {
                    pager.handler.sendEmptyMessage(pager.MSG_SCROLL);
                } else {
                    pager.handler.sendEmptyMessage(pager.MSG_RESUME);
                }
            }
        }
    }
}
