/*
 * Fetches fuel-consumption statistics for a query as raw JSON text, writes that text to a cache
 * keyed by the query, then pulls out the Data field and turns it into a list of FuelConsumption
 * with Gson. The schedulers from SchedulerUtils are composed after both steps, and the result or
 * error goes to the view. getCachedData reads the stored text back for the same query.
 */
package com.drarono.fastautoeasy.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarono.easy.base.BasePresenter;
import com.drarono.easy.base.rx.BaseObserver;
import com.drarono.easy.log.Logger;
import com.drarono.easy.util.SchedulerUtils;
import com.drarono.fastautoeasy.FastAutoEasyApplication;
import com.drarono.fastautoeasy.contract.FuelContract;
import com.drarono.fastautoeasy.db.model.FuelConsumption;
import com.drarono.fastautoeasy.service.FuelStatsService;

import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class FuelConsumptionPresenter extends BasePresenter {

    private final FuelStatsService repository;
    private final FuelContract.FuelView view;

    public FuelConsumptionPresenter(FuelContract.FuelView view) {
        this.view = view;
        repository = new FuelStatsService();
    }

    public void loadFuelConsumption(final String query) {
        repository.getFuelStats(query)
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Caching runs in doOnNext, ahead of the map, so the raw body is stored
                        // even when parsing it fails afterwards.
                        cache(s);
                    }

                    public void cache(String s) throws Exception {
                        repository.cacheFuelStats(query, s);
                    }
                })
                .map(new Function<String, List<FuelConsumption>>() {
                    @Override
                    public List<FuelConsumption> apply(String s) throws Exception {
                        return parse(s);
                    }

                    public List<FuelConsumption> parse(String s) throws Exception {
                        // A missing Data key does not throw here, because optString yields a
                        // default string instead; what that becomes is left to Gson.
                        String data = new JSONObject(s).optString("Data");
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic List<FuelConsumption>
                        // type at runtime, so Gson builds FuelConsumption elements rather than
                        // generic maps.
                        return gson.fromJson(data, new TypeToken<List<FuelConsumption>>() {
                        }.getType());
                    }
                })
                .compose(SchedulerUtils.applySchedulers())
                .subscribe(new BaseObserver<List<FuelConsumption>>(this) {
                    @Override
                    public void onFailure(Throwable throwable) {
                        Logger.warn(throwable.toString());
                        // Errors from the fetch, the caching step or the parsing all end here, and
                        // the view receives the throwable along with the empty state.
                        view.setEmpty(throwable);
                    }

                    @Override
                    public void onSuccess(List<FuelConsumption> t) {
                        view.setData(t);
                    }
                });
    }

    /**
     * Reads the cached text for the query through the application context, passing max through to
     * the repository unchanged.
     */
    public String getCachedData(String query, long max) {
        return repository.readCachedFuelStats(FastAutoEasyApplication.getContext(), query, max);
    }
}
