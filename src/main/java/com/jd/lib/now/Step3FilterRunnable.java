/*
 * Builds, for each level from 5 down to 2, the grid positions inside a shrinking rectangle on a
 * 23-column grid, hands each list to updatePoints, and then logs the size of every stored list.
 */
package com.jd.lib.now;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class Step3FilterRunnable implements Runnable {
    final Step3Activity activity;

    Step3FilterRunnable(Step3Activity step3Activity) {
        this.activity = step3Activity;
    }

    @Override
    public void run() {
        List<Integer> qtemp;
        // 每一层生成一块网格点位置（行宽 23）
        for (int level = 5; level > 1; level--)
        {
            int limitLeftne = 5 - level;
            int limitRightLine = 18 + level;
            int limitLOW = 27 + level;
            // A new list rather than a cleared one keeps the list already handed to updatePoints
            // from changing.
            qtemp = new ArrayList<Integer>();//每次要清空
            for (int heightline = 9 - level; heightline < limitLOW; heightline++) {
                for (int line = limitLeftne; line < limitRightLine; line++) {
                    // Positions are row-major. Level 5 covers rows 4–31 and columns 0–22, giving
                    // 28 × 23 = 644 positions from 92; level 2 gives 22 × 17 = 374.
                    int positon = heightline * 23 + line;
                    qtemp.add(positon);
                }
            }

            activity.updatePoints(qtemp, level);
            Log.e("GAO", level + ") filtValue后        qtemp.size-------" + qtemp.size());
        }

        for (int j = 0; j < activity.points.size(); j++) {
            Log.e("GAO", j + ")qlist size=" + activity.points.get(j).size());
        }
    }
}
