/*
 * Shows a three-column grid of car photos for one series, loaded lazily in pages of 30 through a
 * presenter, with pull-to-refresh and load-more. lazyLoad reads the arguments, drops the car and
 * colour filter for groups 11 and 12, and starts an automatic refresh. onRefresh resets to page 1,
 * and requestPhotos picks the presenter call by group id. Results return through
 * showPositionGroups for the first page and appendPositionGroups for later pages. Both advance
 * pageIndex on a full page. refreshArguments swaps the parameters and refreshes at once, or sets
 * needsRefresh for refreshData when the refresh layout does not exist yet.
 */
package com.drarono.fastautoeasy.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.drarono.fastautoeasy.activities.PhotoDetailActivity;
import com.drarono.fastautoeasy.adapter.PictureListAdapter;
import com.drarono.fastautoeasy.base.BaseLazyFragment;
import com.drarono.fastautoeasy.base.adapter.OnItemClickListener;
import com.drarono.fastautoeasy.contract.PhotoGroupContract;
import com.drarono.fastautoeasy.model.ColorCar;
import com.drarono.fastautoeasy.model.PhotoCarGroup;
import com.drarono.fastautoeasy.model.PhotoCarParseModel;
import com.drarono.fastautoeasy.presenter.PhotoPositionPresenter;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.util.SerialImageCache;
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.widget.SmartRefreshLayoutWrapper;

import java.lang.reflect.Field;
import java.util.List;

public class ShowAllPictureListFragment extends BaseLazyFragment implements OnLoadmoreListener, OnRefreshListener, PhotoGroupContract.PhotoGroupView {

    /**
     * 车系ID
     */
    private String serialId;
    /**
     * 车型ID
     */
    private String carId;
    /**
     * 图片类型
     */
    private PhotoCarGroup photoGroup;

    /**
     * 颜色（年款颜色）
     */
    private ColorCar colorCar;
    /**
     * 是否需要刷新
     */
    private boolean needsRefresh;

    @BindView(R.id.img_neterror)
    ImageView mImgNeterror;
    @BindView(R.id.txt_neterror)
    TextView mTxtNeterror;
    @BindView(R.id.layout_net_error)
    LinearLayout mLayoutNetError;
    @BindView(R.id.container_rv)
    RecyclerView mContainerRv;
    @BindView(R.id.container_srl)
    SmartRefreshLayout mContainerSrl;

    private PictureListAdapter adapter;

    private PhotoGroupContract.PhotoGroupPresenter presenter;
    /**
     * Page to request next; it advances only when a page of exactly 30 items arrives.
     */
    private int pageIndex = 1;
    /**
     * Total photo count taken from the first page and passed on to the detail screen.
     */
    private int totalCount;

    /**
     * Stores all four values in arguments; dispatchLazyLoad and refreshArguments read and write
     * the same keys.
     */
    public static ShowAllPictureListFragment newInstance(String serialId, String carId, PhotoCarGroup parameterHolder,ColorCar colorCar) {
        ShowAllPictureListFragment showAllPictureListFragment = new ShowAllPictureListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("serialid", serialId);
        arguments.putString("carid", carId);
        arguments.putSerializable("photocargroup", parameterHolder);
        arguments.putSerializable("caryearcolor",colorCar);
        showAllPictureListFragment.setArguments(arguments);
        return showAllPictureListFragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_photolist;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created only once, so the same presenter survives the view being recreated.
        if (presenter == null) {
            presenter = new PhotoPositionPresenter(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Pending presenter requests are cancelled before the fragment detaches.
        if (presenter != null) presenter.cancelRequests();
        super.onDetach();
        try {
            // Reflection sets the support Fragment's private child manager field to null after
            // detach; any failure is printed and ignored.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);//设置为true即可，无论是public还是private
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // This fragment is both the refresh listener and the load-more listener.
        SmartRefreshLayoutWrapper.addDefaultStyle(mContainerSrl, this, this);
        adapter = new PictureListAdapter(mActivity, R.layout.adapter_picture);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, int position) {
                PhotoDetailActivity.openActivity(mActivity, position, serialId, carId, photoGroup,colorCar, totalCount);
                //keep all image to SerialImageCache
                List list = adapter.getItems();
                SerialImageCache.getInstance().setSerialImages(list);
            }
        });
        mContainerRv.setAdapter(adapter);
        mContainerRv.setLayoutManager(new GridLayoutManager(mActivity, 3));
    }

    private void dispatchLazyLoad() {
        // An absent group becomes an empty PhotoCarGroup, so later getGroupid calls have an
        // object; colorCar may stay null.
        serialId = getArguments().getString("serialid");
        carId = getArguments().getString("carid");
        photoGroup = (PhotoCarGroup) getArguments().getSerializable("photocargroup");
        if (photoGroup == null) {
            photoGroup = new PhotoCarGroup();
        }
        colorCar = (ColorCar) getArguments().getSerializable("caryearcolor");
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void lazyLoad() {
        Log.i("ShowAllPictureListFragment", "ShowAllPictureListFragment.lazyInitData---->");
        // Order matters: the arguments must be read before the filter check uses photoGroup, and
        // autoRefresh then triggers onRefresh to send the first request.
        dispatchLazyLoad();
        clearCarFilterIfNeeded();
        mContainerSrl.autoRefresh();
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void refreshData() {
        // needsRefresh remains true only when refreshArguments ran while mContainerSrl was null;
        // this consumes it once and hides any earlier error view.
        if (needsRefresh) {
            needsRefresh = false;
            if (mContainerSrl != null) {
                mLayoutNetError.setVisibility(View.GONE);
                mContainerSrl.autoRefresh();
            }
        }
    }



    private void requestPhotos() {
        String year = "";
        String color = "";
        // Without a colour choice, year and colour are sent as empty strings.
        if (colorCar != null) {
            year = colorCar.CarYear;
            color = colorCar.ColorId + "";
        }
        if (photoGroup == null) {
            photoGroup = new PhotoCarGroup();
        }
        // Groups 6–8 also filter by car id, and groups 11–12 query the whole series. Any other
        // group id sends no request.
        switch (photoGroup.getGroupid()) {
            case 6:
            case 7:
            case 8:
                presenter.requestPositionGroupsByCar(serialId, carId, photoGroup.getGroupid() + "", color, year, pageIndex);
                break;
            case 11:
            case 12:
                presenter.requestPositionGroups(serialId, photoGroup.getGroupid() + "", color, year, pageIndex);
                break;
            default:
                break;
        }
    }

    private void clearCarFilterIfNeeded() {
        // Groups 11 and 12 ignore car and colour, so both are cleared before the first request.
        int groupId = photoGroup.getGroupid();
        switch (groupId) {
            case 11:
            case 12:
                carId = "";
                colorCar = null;
                break;
        }
    }

    private void showEmptyState() {
        // Acts only when the grid has no items, so a failed or empty later page leaves the photos
        // already shown.
        if (CollectionUtils.isEmpty(adapter.getItems())) {
            mContainerSrl.setVisibility(View.GONE);
            mLayoutNetError.setVisibility(View.VISIBLE);
            // The message is the group name followed by the no-data string.
            mTxtNeterror.setText(photoGroup.getGroupName() + UiUtils.getStringRes(R.string.photo_no_data));
        }
    }

    /**
     * The new values are also written into the arguments, so a later lazyLoad, which re-reads
     * them, does not restore the old ones.
     */
    public void refreshArguments(String serialId, String carId, PhotoCarGroup photoGroup, ColorCar colorCar) {
        this.serialId = serialId;
        this.carId = carId;
        this.colorCar = colorCar;
        this.photoGroup = photoGroup;

        pageIndex = 1;
        Bundle arguments = getArguments();
        arguments.putString("serialid", serialId);
        arguments.putString("carid", carId);
        arguments.putSerializable("caryearcolor", colorCar);
        arguments.putSerializable("photocargroup", photoGroup);

        needsRefresh = true;
        // With the layout present the refresh starts now and the flag is cleared; otherwise it
        // stays set for refreshData.
        if (mContainerSrl != null) {
            mContainerSrl.autoRefresh();
            needsRefresh = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Pull-to-refresh is disabled while a page loads; finishRefreshing turns it back on.
        mContainerSrl.setEnableRefresh(false);
        requestPhotos();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Load-more stays off until a full first page arrives. The grid is shown again in case
        // showEmptyState hid it.
        mContainerSrl.setEnableLoadmore(false);
        mContainerSrl.setVisibility(View.VISIBLE);
        pageIndex = 1;
        requestPhotos();
    }

    /**
     * 展示车型相册列表
     */
    @Override
    public void showPositionGroups(PhotoCarParseModel.PositionGroupList data) {
        // Example: 30 items move pageIndex from 1 to 2 and enable load-more, and autoLoadmore then
        // triggers onLoadmore for page 2. With 12 items, load-more stays off as onRefresh left it.
        // setItems replaces the grid.
        finishRefreshing();
        if (data != null && !CollectionUtils.isEmpty(data.list)) {
            if (data.list.size() == 30) {
                pageIndex++;
                mContainerSrl.setEnableLoadmore(true);
                mContainerSrl.autoLoadmore();
            }
            totalCount = data.count;
            adapter.setItems(data.list);
        } else {
            showEmptyState();
        }
    }

    /**
     * 车型相册列表添加分页加载
     */
    @Override
    public void appendPositionGroups(PhotoCarParseModel.PositionGroupList data) {
        finishRefreshing();
        if (data != null && !CollectionUtils.isEmpty(data.list)) {
            // Each full page starts the next load, so loading chains until a page of fewer than 30
            // turns load-more off.
            if (data.list.size() == 30) {
                pageIndex++;
                mContainerSrl.setEnableLoadmore(true);
                mContainerSrl.autoLoadmore();
            } else {
                mContainerSrl.setEnableLoadmore(false);
            }
            adapter.appendItems(data.list);
        } else {
            showEmptyState();
        }
    }

    /**
     * Both failure callbacks end the refresh state and show the empty message if the grid has
     * nothing.
     */
    @Override
    public void showLoadFailure() {
        finishRefreshing();
        showEmptyState();
    }

    @Override
    public void showLoadMoreFailure() {
        finishRefreshing();
        showEmptyState();
    }

    /**
     * Ends both the refresh and load-more states and re-enables refresh; it is skipped when the
     * layout field is null.
     */
    private void finishRefreshing() {
        if (mContainerSrl != null) {
            mContainerSrl.finishRefresh();
            mContainerSrl.finishLoadmore();
            mContainerSrl.setEnableRefresh(true);
        }
    }
}
