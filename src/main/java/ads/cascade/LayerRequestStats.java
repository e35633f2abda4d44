/*
 * Holds one try layer's current instance and its request outcomes, and decides promotion or
 * demotion from the success ratio once enough requests are counted. configure must supply the
 * thresholds first.
 */
package ads.cascade;

import java.math.BigDecimal;

public class LayerRequestStats{
    public long instanceId;
    public int requestCount = 0;
    public int successCount = 0;
    public boolean pending = false;
    public double promoteRatio;
    public double demoteRatio;
    public int requiredRequests;


    public void setInstanceId(String placementId, int csListIndex, long instanceId) {
        this.instanceId = instanceId;
    }

    public long getInstanceId() {
        return instanceId;
    }


    public int getRequestCount() {
        return requestCount;
    }


    public void setPending(boolean value) {
        pending = value;
    }

    public boolean isPending() {
        return pending;
    }

    /**
     * The ratio is rounded half-up to two places and must fall strictly below demoteRatio: 2
     * successes in 10 give 0.20 and demote at 0.3, while exactly 0.30 does not. With zero requests
     * required and none counted, the division throws and the result is false.
     */
    public boolean shouldDemote() {
        if (requestCount >= requiredRequests) {
            try {
                double result = new BigDecimal(successCount)
                        .divide(new BigDecimal(requestCount), 2, BigDecimal.ROUND_HALF_UP)
                        .doubleValue();
                return result < demoteRatio;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Uses the same ratio, but reaching promoteRatio is enough: 7 of 10 gives 0.70 and promotes at
     * 0.7.
     */
    public boolean shouldPromote() {
       if (requestCount >= requiredRequests) {
                    try {
                        double result = new BigDecimal(successCount)
                                .divide(new BigDecimal(requestCount), 2, BigDecimal.ROUND_HALF_UP)
                                .doubleValue();
                        return result >= promoteRatio;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
       } else {
           return false;
       }
    }

    public void recordFailure() {
        requestCount++;
    }

    /**
     * Pending is cleared on the second success counted since this record was created.
     */
    public void recordSuccess() {
        requestCount++;
        successCount++;
        if(successCount >= 2 ) {
            pending = false;
        }
    }

    public void configure(int requestThreshold,  double promoteRatio, double demoteRatio) {
        this.requiredRequests = requestThreshold;
        this.promoteRatio = promoteRatio;
        this.demoteRatio = demoteRatio;
    }
}
