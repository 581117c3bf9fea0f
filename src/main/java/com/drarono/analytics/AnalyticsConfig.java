package com.drarono.analytics;

import android.content.Context;

public class AnalyticsConfig {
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
    private int sendEventSize;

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

    public interface DataProvider {
        int getUid();

        String getCyid();

        double getLou();

        double getLau();

        int getNt();

        int getNo();
    }
}
