/*
 * Shows a paged list of VR panoramas for the serial id and car id in the fragment arguments. When
 * a car id is set, entries whose StyleId matches it come first. lazyLoad reads the ids and starts
 * an automatic refresh; onRefresh then asks the presenter for page 1. The presenter answers
 * through showVrList, appendVrList or showEmpty. A page of exactly 20 items advances pageIndex and
 * starts load-more, which appends the next page. Refresh turns off load-more while it runs, and
 * load-more turns off refresh. Tapping a row with a URL opens it in X5WebViewActivity.
 */
package com.drarono.fastautoeasy.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.activities.X5WebViewActivity;
import com.drarono.fastautoeasy.adapter.VrListAdapter;
import com.drarono.fastautoeasy.contract.VrListContract;
import com.drarono.fastautoeasy.base.BaseLazyFragment;
import com.drarono.fastautoeasy.base.adapter.ItemViewTypeProvider;
import com.drarono.fastautoeasy.base.adapter.OnItemClickListener;
import com.drarono.fastautoeasy.presenter.VrListPresenter;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.model.VrListModel;
import com.drarono.fastautoeasy.model.VrListModel.VrBean;
import com.drarono.fastautoeasy.widget.SmartRefreshLayoutWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VrListFragment extends BaseLazyFragment implements
        OnLoadmoreListener,
        OnRefreshListener,
        VrListContract.VrListView {

    @BindView(R.id.img_net_error)
    ImageView mImgNetError;
    @BindView(R.id.txt_net_error)
    TextView mTxtNetError;
    @BindView(R.id.layout_net_error)
    LinearLayout mLayoutNetError;
    @BindView(R.id.container_rv)
    RecyclerView mContainerRv;
    @BindView(R.id.container_srl)
    SmartRefreshLayout mContainerSrl;


    private VrListAdapter adapter;
    /**
     * Copy of the last page delivered by showVrList, which dispatchLazyLoad regroups. Pages from
     * appendVrList go only to the adapter and are not added here.
     */
    private List<VrBean> allItems;
    /**
     * Rows handed to the adapter when carId is set: the matching entries, then an empty or split
     * marker row, then the remaining entries taken from otherItems.
     */
    private List<VrBean> displayItems;
    private List<VrBean> otherItems;

    private String serialId;
    private String carId;
    /**
     * The next page to request, counted from 1. It is reset to 1 on refresh and advanced only when
     * a page returns exactly 20 items.
     */
    private int pageIndex = 1;

    private VrListContract.VrListPresenter presenter;

    /**
     * The keys "serialid" and "carid" are read back in lazyLoad and rewritten in updateCarParams,
     * so all three places must use the same keys.
     */
    public static VrListFragment newInstance(String serialId, String carId) {
        VrListFragment fragment = new VrListFragment();

        Bundle arg = new Bundle();
        arg.putString("serialid",serialId);
        arg.putString("carid",carId);

        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_vrlist;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created here and its requests are cancelled in onDestroyView. onRefresh
        // and onLoadmore both use it, so neither may run before the view exists.
        presenter = new VrListPresenter(this);
    }


    @Override
    protected void initData() {
        SmartRefreshLayoutWrapper.addDefaultStyle(mContainerSrl,this,this);

        // Row types come from VrBean.type. Type 0 is a normal entry, 1 is the placeholder shown
        // when nothing matches carId, and 2 is the divider before the other entries. Each type
        // maps to its own layout, and any other value falls back to the normal layout.
        adapter = new VrListAdapter(mActivity, new ItemViewTypeProvider<VrBean>() {

            @Override
            public int getViewTypeCount() {
                return 3;
            }

            @Override
            public int getItemViewType(int row, VrBean bean) {
                return bean.type;
            }

            @Override
            public int getItemViewType(int viewType) {
                int layoutId = R.layout.adapter_vr_item_normal;
                switch (viewType){
                    case 0:
                        layoutId = R.layout.adapter_vr_item_normal;
                        break;
                    case 1:
                        layoutId = R.layout.adapter_vr_item_empty;
                        break;
                    case 2:
                        layoutId = R.layout.adapter_vr_item_split;
                        break;
                }
                return layoutId;
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos, int row) {
                // 打开vr全景图
                VrBean bean = (VrBean) adapter.getItem(row);
                // Only rows with a non-empty Url open the web view; taps on other rows do nothing.
                if(!TextUtils.isEmpty(bean.Url)){
                    X5WebViewActivity.openActivity(mActivity,bean.Url);
                }
            }
        });
        mContainerRv.setAdapter(adapter);
        mContainerRv.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    protected void lazyLoad() {
        com.orhanobut.logger.Logger.i("VrListFragment", "VrListFragment.lazyInitData---->lazyInitData");
        Bundle bundle = getArguments();

        if (bundle != null) {
            serialId = bundle.getString("serialid");
            carId = bundle.getString("carid");
        }
        // autoRefresh fires onRefresh, which sends the page-1 request using the ids just read from
        // the arguments.
        mContainerSrl.autoRefresh();
    }

    @Override
    protected void refreshData() {
        com.orhanobut.logger.Logger.i("VrListFragment", "VrListFragment.restoreState---->restoreState");
    }

    @Override
    public boolean isActive() {
        // Returns false once the hosting activity is finishing or the fragment is no longer added.
        return !mActivity.isFinishing() && isAdded();
    }

    @Override
    public void showVrList(List<VrListModel.VrBean> vrs) {
        com.orhanobut.logger.Logger.i("VrListFragment","VrListFragment.showRefreshSuccess---->");
        mLayoutNetError.setVisibility(View.GONE);
        mContainerSrl.finishRefresh();

        // An empty first page only hides the error layout and ends the refresh; the adapter keeps
        // its old rows.
        if(!CollectionUtils.isEmpty(vrs)){

            // Exactly 20 items counts as a full page, so pageIndex moves from 1 to 2 and
            // autoLoadmore requests that page at once. With 19 items, load-more stays disabled as
            // onRefresh left it.
            if(vrs.size()==20){
                pageIndex++;
                mContainerSrl.setEnableLoadmore(true);
                mContainerSrl.autoLoadmore();
            }
            if(allItems ==null){
                allItems = new ArrayList<>();
            }
            allItems.clear();
            allItems.addAll(vrs);
            // With no carId the page is shown as delivered. Otherwise dispatchLazyLoad regroups
            // allItems around carId.
            if(TextUtils.isEmpty(carId)){
                adapter.setData(vrs);
            }else{
                dispatchLazyLoad();
            }
        }
    }

    @Override
    public void appendVrList(List<VrListModel.VrBean> vrs) {
        mContainerSrl.finishLoadmore();
        // Turns refresh back on after onLoadmore turned it off.
        mContainerSrl.setEnableRefresh(true);
        mLayoutNetError.setVisibility(View.GONE);
        // An empty page ends paging. The empty notice appears only if the adapter has no rows at
        // all.
        if(CollectionUtils.isEmpty(vrs)){
            mContainerSrl.setEnableLoadmore(false);
            showEmptyView();
        }else {
            // A short page, for example 7 items, turns load-more off until the next refresh.
            if(vrs.size()==20){
                pageIndex++;
                mContainerSrl.setEnableLoadmore(true);
                mContainerSrl.autoLoadmore();
            }else{
                mContainerSrl.setEnableLoadmore(false);
            }
            appendItems(vrs);
        }
    }

    @Override
    public void showEmpty() {
        mContainerSrl.finishRefresh();
        mContainerSrl.finishLoadmore();
        mContainerSrl.setEnableRefresh(true);
        showEmptyView();
    }


    /**
     * Splits allItems by whether StyleId equals carId, keeping their order. Example: [A style 5, B
     * style 7, C style 5] with carId "5" gives [A, C, split, B]. With carId "9" it gives [empty,
     * split, A, B, C]. If every item matches, no split row is added.
     */
    private void dispatchLazyLoad(){

        if(displayItems ==null){
            displayItems = new ArrayList<>();
        }
        displayItems.clear();

        if(otherItems ==null){
            otherItems = new ArrayList<>();
        }
        otherItems.clear();

        // Working on a copy lets the iterator remove matched entries without changing allItems.
        otherItems.addAll(allItems);
        Iterator<VrListModel.VrBean> iterator = otherItems.iterator();
        while (iterator.hasNext()) {
            VrBean bean = iterator.next();
            if(TextUtils.equals(bean.StyleId,carId)){
                displayItems.add(bean);
                iterator.remove();
            }
        }

        if(CollectionUtils.isEmpty(displayItems)){
            VrBean empty = new VrBean();
            empty.type = 1;
            displayItems.add(empty);
        }

        if(!CollectionUtils.isEmpty(otherItems)){
            VrBean split = new VrBean();
            split.type=2;
            displayItems.add(split);

            displayItems.addAll(otherItems);
        }

        if(adapter !=null){
            adapter.setData(displayItems);
        }
    }

    private void appendItems(List<VrListModel.VrBean> beans){
        if(adapter !=null){
            // Hands the page to the adapter's addData without regrouping it by carId.
            adapter.addData(beans);
        }
    }

    /**
     * 是否显示空提示页
     */
    private void showEmptyView(){
        // The notice is shown only when the adapter holds no rows, so an empty later page does not
        // cover items already loaded.
        if(adapter !=null){
            if(adapter.getCount()==0){
                mLayoutNetError.setVisibility(View.VISIBLE);
                mTxtNetError.setText("全景暂无数据");
            }
        }
    }
    /**
     * Stores the new ids both in the fields and in the arguments, so a later lazyLoad reads them
     * too. A refresh starts here only when the layout is bound.
     */
    public void updateCarParams(String serialId,String carId){
        this.serialId = serialId;
        this.carId = carId;

        Bundle bundle = getArguments();
        bundle.putString("serialid",serialId);
        bundle.putString("carid",carId);

        if(mContainerSrl !=null){
            mContainerSrl.autoRefresh();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Load-more stays off during a refresh. showVrList turns it back on only when a full page
        // arrives.
        mContainerSrl.setEnableLoadmore(false);

        pageIndex = 1;
        presenter.requestVrList(serialId,carId,pageIndex);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Refresh is off while more items load, and appendVrList or showEmpty turn it back on.
        // pageIndex was already advanced by the full page that started this load.
        mContainerSrl.setEnableRefresh(false);

        presenter.requestVrList(serialId,carId,pageIndex);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Fragment state is not saved
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the presenter's outstanding requests when the views are destroyed.
        presenter.cancelRequests();
    }
}
