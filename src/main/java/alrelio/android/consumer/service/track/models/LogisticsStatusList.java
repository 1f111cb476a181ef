/*
 * Holds one logistics request log entry as public fields with no logic, keeping dates as unparsed
 * strings.
 */
package alrelio.android.consumer.service.track.models;

public class LogisticsStatusList {

    public int logisticsRequestLogID;
    public int logisticsRequestID;
    public String status;
    public String providerID;
    public String provider;
    public String remarks;
    public String createdDate;
    public String updatedDate;
    public int active;
    public int archived;

}
