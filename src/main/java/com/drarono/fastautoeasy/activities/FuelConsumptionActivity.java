/*
 * Lists fuel consumption entries for the serial id passed in the launch intent. initView creates
 * the presenter, reads the id and sets up the views, then loadData asks the presenter for cached
 * JSON, passing cacheExpiryMillis. A non-empty cache is parsed here. Otherwise a loading dialog is
 * shown and the presenter fetches the data, later calling back setData or setEmpty. Both the cache
 * path and setData end in bindAdapter, which dismisses the dialog, builds a fresh adapter, and
 * shows the empty view when the list has no items.
 */
package com.drarono.fastautoeasy.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarono.easy.log.Logger;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.adapter.FuelConsumptionAdapter;
import com.drarono.fastautoeasy.contract.FuelContract;
import com.drarono.fastautoeasy.base.BaseFragmentActivity;
import com.drarono.fastautoeasy.db.model.FuelConsumption;
import com.drarono.fastautoeasy.presenter.FuelConsumptionPresenter;
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.view.TitleView;
import com.drarono.fastautoeasy.widget.CancelableDialog;

import java.util.List;

import org.json.JSONObject;

public class FuelConsumptionActivity extends BaseFragmentActivity implements FuelContract.FuelView {
    private TitleView titleView;
    private ListView listView;
    private CancelableDialog loadingDialog;

    /**
     * Filled either from the parsed cache or by the presenter through setData. It is replaced each
     * time, never merged.
     */
    private List<FuelConsumption> fuelList;
    private FuelConsumptionAdapter adapter;
    /**
     * Created first in initView, because loadData calls it for both the cache lookup and the
     * fetch.
     */
    private FuelConsumptionPresenter loader;

    private String serialId;
    /**
     * Key shared by openActivity and loadArguments.
     */
    public static final String SERIALID = "serialId";

    // 3 days
    private final int cacheExpiryMillis = 259200000;

    public static void openActivity(Context context, String serialId) {
        Intent intent = new Intent(context, FuelConsumptionActivity.class);
        intent.putExtra(SERIALID, serialId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Order matters: the presenter and the views must exist before loadData, because a cache
        // hit binds the adapter at once.
        loader = new FuelConsumptionPresenter(this);
        loadArguments();
        initViews();
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fuelconsumption_activity;
    }

    private void loadArguments() {
        Bundle bundle = getIntent().getExtras();
        serialId = bundle.getString(SERIALID);
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listview);
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setLeftImgBtnClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView.setCenterTitieText("油耗");
        loadingDialog = new CancelableDialog(this);
    }

    /**
     * Makes the error layout visible, replaces its text, and registers that text view as the
     * list's empty view, so it shows whenever the adapter is empty.
     */
    private void showEmptyView() {
        LinearLayout layout_net_error = (LinearLayout) findViewById(R.id.layout_net_error);
        layout_net_error.setVisibility(View.VISIBLE);
        TextView neterror_txt = (TextView) findViewById(R.id.neterror_txt);
        neterror_txt.setText("暂无车型油耗");
        listView.setEmptyView(neterror_txt);
    }

    private void loadData() {
        // Returns cached JSON for this serial id. cacheExpiryMillis is passed along as 3 days in
        // milliseconds (3 × 86,400,000).
        String fuel_consumption_json = loader.getCachedData(serialId, cacheExpiryMillis);
        // Both null and an empty string count as a cache miss and go to the network fetch.
        if (fuel_consumption_json != null && fuel_consumption_json.length() > 0) {
            parseResponse(fuel_consumption_json);
        } else {
            UiUtils.showDialog(this, loadingDialog);
            loader.loadFuelConsumption(serialId);
        }
    }

    /**
     * Expects a JSON object whose "Data" member holds the array of entries. optString gives an
     * empty string when "Data" is absent. On any exception, the stack trace is printed and
     * bindAdapter is not reached.
     */
    private void parseResponse(String fuel_consumption_json) {
        try {
            JSONObject object = new JSONObject(fuel_consumption_json);
            String data = object.optString("Data");
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic List<FuelConsumption> type, which
            // Gson needs to build typed elements.
            fuelList = gson.fromJson(data, new TypeToken<List<FuelConsumption>>() {
            }.getType());
            bindAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindAdapter() {
        // Dismissed here, so the dialog closes on both the cache path and the network path.
        UiUtils.dismissDialog(this, loadingDialog);
        LayoutInflater mInflater = LayoutInflater.from(this);
        adapter = new FuelConsumptionAdapter(mInflater);
        adapter.setItems(fuelList);
        listView.setAdapter(adapter);
        // Zero items, whether from the cache or the network, switch to the empty view.
        if (adapter.getCount() == 0) {
            showEmptyView();
        }
    }

    @Override
    public void setData(List<FuelConsumption> list) {
        // Presenter callback for a successful fetch; it reuses the same binding path as the cache.
        this.fuelList = list;
        bindAdapter();
    }

    @Override
    public void setEmpty(Throwable throwable) {
        // Presenter callback for a failed fetch. It shows the empty view, logs the serial id with
        // the error message, and closes the loading dialog.
        showEmptyView();
        Logger.tag("FuelConsumptionActivity").d("Urls is: http://api.app.example/webapi/api.ashx  serialId is: " + serialId + "  error content ===" + throwable.getMessage());
        UiUtils.dismissDialog(this, loadingDialog);
    }
}
