/*
 * One send request. Its fixed fields are copied from AnalyticsConfig at init; uid, cyid, lou, lau,
 * nt and no are refreshed from the DataProvider at each flush; and list holds the batch.
 * buildPayloadJson writes each field under its own name, with the batch under "list".
 */
package com.drarono.analytics;

import java.io.Serializable;
import java.util.List;

final class EventWrapper implements Serializable {
    public String dvid;
    public String cha;
    public String av;
    public String fac;
    public String mdl;
    public String os;
    public String osv;
    public int uid;
    public String cyid;
    public double lou;
    public double lau;
    public int nt;
    public int no;
    public String imei;
    public List<Event> list;

    @Override
    public String toString() {
        return "EventWrapper{" +
                "dvid='" + dvid + '\'' +
                ", cha='" + cha + '\'' +
                ", av='" + av + '\'' +
                ", fac='" + fac + '\'' +
                ", mdl='" + mdl + '\'' +
                ", os='" + os + '\'' +
                ", osv='" + osv + '\'' +
                ", uid=" + uid +
                ", cyid='" + cyid + '\'' +
                ", lou=" + lou +
                ", lau=" + lau +
                ", nt=" + nt +
                ", no=" + no +
                ", imei=" + imei +
                ", list=" + list +
                '}';
    }
}
