/*
 * Keeps a layer's last four results in a ring, with a score of 25 for every success among them, so
 * the score changes only when a slot flips value. After at least four requests, three or four
 * recent successes mark it ready to promote, and zero or one mark it ready to demote.
 */
package ads.cascade;

import java.util.ArrayList;
import java.util.Arrays;

public class TryLayerState {
    public long instanceId;
    public int requestCount = 0;
    public boolean retryPending = false;

    // 最近四次结果的得分，每次变化 25，范围 0~100
    public int score;

    // 最近四次请求结果的环形记录，1 为成功，0 为失败
    public ArrayList<Integer> history = new ArrayList(Arrays.asList(0, 0, 0, 0));

    /**
     * Slot of the latest result: request n writes slot (n - 1) mod 4, so the fifth request
     * overwrites the first.
     */
    public int lastIndex;


    public void setInstanceId(String placementId, int csListIndex, long instanceId) {
        this.instanceId = instanceId;
    }

    public long getInstanceId() {
        return instanceId;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public boolean isRetryPending() {
        return retryPending;
    }

    public boolean isDemoteReady() {
        return requestCount >= 4 && score <= 25 ;
    }

    public boolean isPromoteReady() {
        return requestCount >= 4 && score >= 75;
    }

    public void recordFailure() {
        requestCount++;
        lastIndex = (requestCount - 1) % 4;

        if (history.get(lastIndex) == 1) {
            score -= 25;
            if (score < 0) {
                score = 0;
            }
        }

        history.set(lastIndex, 0);
    }

    public void recordSuccess() {
        requestCount++;
        lastIndex = (requestCount - 1) % 4;

        if (history.get(lastIndex) == 0) {
            score += 25;
            if (score > 100) {
                score = 100;
            }
        }

        // Two or more successes among the last four clear the retry flag.
        if(score >= 50){
            retryPending = false;
        }

        history.set(lastIndex, 1);
    }


    public int getScore() {
        return score;
    }

    public void setRetryPending(boolean value) {
        retryPending = value;
    }

}
