/*
 * Holds what a caller supplies to start analytics: a context, the batch size, fixed strings that
 * EventBuffer copies once into its shared payload, and a DataProvider that is queried again at
 * each flush.
 */
package com.drarono.analytics;

import android.content.Context;

public class AnalyticsConfig {
    /**
     * Read only once, in EventBuffer.init, so it must be assigned before Analytics.init for its
     * values to reach any payload.
     */
    public DataProvider immediateData;
    private Context context;
    private String dvid;
    private String cha;
    private String av;
    private String fac;
    private String mdl;
    private String os;
    private String osv;
    private String imei;
    /**
     * Events are sent when the buffer reaches this count. With 10, the tenth tracked event
     * triggers a send of all ten; any value of 1 or less sends each event alone.
     */
    private int sendEventSize;

    public AnalyticsConfig(Context context, int sendEventSize, String dvid, String cha, String av,
                           String fac, String mdl, String os, String osv, String imei) {
        this.context = context;
        this.sendEventSize = sendEventSize;
        this.dvid = dvid;
        this.cha = cha;
        this.av = av;
        this.fac = fac;
        this.mdl = mdl;
        this.os = os;
        this.osv = osv;
        this.imei = imei;
    }

    Context getContext() {
        return context;
    }

    int getSendEventSize() {
        return sendEventSize;
    }

    /**
     * Fills only the fixed fields; uid, cyid, lou, lau, nt, no and list are set later, at flush
     * time.
     */
    void copyTo(EventWrapper payload) {
        payload.dvid = dvid;
        payload.cha = cha;
        payload.av = av;
        payload.fac = fac;
        payload.mdl = mdl;
        payload.os = os;
        payload.osv = osv;
        payload.imei = imei;
    }

    @Override
    public String toString() {
        return "AnalyticsConfig{" +
                "context=" + context +
                ", dvid='" + dvid + '\'' +
                ", cha='" + cha + '\'' +
                ", av='" + av + '\'' +
                ", fac='" + fac + '\'' +
                ", mdl='" + mdl + '\'' +
                ", os='" + os + '\'' +
                ", osv='" + osv + '\'' +
                ", imei='" + imei + '\'' +
                ", sendEventSize=" + sendEventSize +
                ", immediateData=" + immediateData +
                '}';
    }

    /**
     * Supplies values that may change while the app runs; EventBuffer calls every getter at each
     * flush.
     */
    public interface DataProvider {
        int getUid();

        String getCyid();

        double getLou();

        double getLau();

        int getNt();

        int getNo();
    }
}
