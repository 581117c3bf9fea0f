/*
 * Shows the detail of one reputation entry: a header with the topic's car name, author, publish
 * time and purchase facts, above a RecyclerView of comments. initView reads the id from the
 * intent, builds the header and list, and starts a refresh only when the network is up. The
 * activity registers itself with the refresh layout as the refresh and load-more listener.
 * onRefresh asks ReputationDetailPresenter to load the detail and the first comments, and the
 * presenter answers through the contract callbacks (showDetail, showUser, showReputationComments,
 * refreshComplete, setLoadMoreEnabled). The no-network and no-data overlays hide themselves and
 * retry the load when clicked.
 */
package com.drarono.fastautoeasy.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.adapter.ReputationDetailAdapter;
import com.drarono.fastautoeasy.contract.ReputationDetailContract;
import com.drarono.fastautoeasy.base.BaseFragmentActivity;
import com.drarono.fastautoeasy.base.adapter.OnItemClickListener;
import com.drarono.fastautoeasy.item.ReputationTypeMapper;
import com.drarono.fastautoeasy.presenter.ReputationDetailPresenter;
import com.drarono.fastautoeasy.util.ListTypeProvider;
import com.drarono.fastautoeasy.FastAutoEasyApplication;
import com.drarono.fastautoeasy.fragment.CarsRankListFragment;
import com.drarono.fastautoeasy.util.DateUtil;
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.model.ReputationDetail;
import com.drarono.fastautoeasy.model.UserMsg;
import com.drarono.fastautoeasy.view.TitleView;
import com.drarono.fastautoeasy.widget.CircleImageView;
import com.drarono.fastautoeasy.widget.SmartRefreshLayoutWrapper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ReputationDetailActivity extends BaseFragmentActivity
        implements View.OnClickListener, com.scwang.smartrefresh.layout.listener.OnLoadmoreListener, OnRefreshListener,
        ReputationDetailContract.ReputationDetailView, OnItemClickListener {

    /**
     * Only the length of this pattern (7) is used, to cut the purchase date down to year and
     * month, e.g. "2016-05-12" becomes "2016-05".
     */
    public static final String FORMAT_PURCHASE_DATE = "yyyy-MM";
    /**
     * A purchase date whose first four characters parse to a year below this counts as invalid,
     * and the purchase-time view is removed.
     */
    public static final int VALID_PURCHASE_YEAR = 2000;

    @BindView(R.id.title_view)
    TitleView mTitleView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.root_no_net)
    View mNoNetView;
    @BindView(R.id.root_no_data)
    View mNoDataView;

    /**
     * Taken from the launching intent and passed unchanged to every presenter load; it is null if
     * the activity was started without the "reputation_id" extra.
     */
    private String reputationId;

    private ReputationDetailAdapter adapter;
    private ReputationDetailPresenter presenter;

    TextView headerTitleView;
    TextView carNameView;
    CircleImageView userImageView;
    TextView nicknameView;
    TextView publishTimeView;
    FlexboxLayout flexboxLayout;
    TextView nakedCarPriceView;
    TextView fuelConsumptionView;
    TextView mileageView;
    TextView purchaseTimeView;
    TextView purchaseAddressView;

    public static void openActivity(Context context, String reputationId) {
        Intent intent = new Intent(context, ReputationDetailActivity.class);
        // The extra key must match the one read in readIntentExtras.
        intent.putExtra("reputation_id", reputationId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repulation_detail;
    }

    @Override
    protected void initView() {
        // The id is read first because setupViews can start a refresh that needs it.
        readIntentExtras();
        setupViews();
    }

    private void readIntentExtras() {
        reputationId = getIntent().getStringExtra("reputation_id");
    }

    private void setupViews() {
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        mTitleView.setCenterTitieText("口碑详情");

        // The header is bound before it is added to the adapter, so the presenter's later
        // showDetail finds non-null views; as a header it takes adapter position 0, which
        // onItemClick corrects for.
        adapter = new ReputationDetailAdapter(this, new ReputationTypeMapper());
        View headerView = UiUtils.inflateView(R.layout.view_reputation_detail_header, null, false);
        bindHeaderViews(headerView);
        adapter.addHeaderView(headerView);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        SmartRefreshLayoutWrapper.addDefaultStyle(mRefreshLayout, this, this);
        // Load more stays off until the presenter enables it through setLoadMoreEnabled.
        mRefreshLayout.setEnableLoadmore(false);

        TextView msgTextView = (TextView) mNoDataView.findViewById(R.id.msg);
        msgTextView.setText(R.string.no_data);
        mNoDataView.setOnClickListener(this);
        mNoDataView.setVisibility(View.GONE);

        mNoNetView.setOnClickListener(this);
        mNoNetView.setVisibility(View.GONE);

        // The presenter is created before autoRefresh because onRefresh calls it.
        presenter = new ReputationDetailPresenter(this);
        if (CarsRankListFragment.isNetworkConnected(FastAutoEasyApplication.getInstance())) {
            mRefreshLayout.autoRefresh();
        } else {
            // With no network no request is made; clicking the overlay hides it and retries.
            mNoNetView.setVisibility(View.VISIBLE);
        }
    }

    private void bindHeaderViews(View headerView) {
        headerTitleView = (TextView) headerView.findViewById(R.id.tv_title);
        carNameView = (TextView) headerView.findViewById(R.id.tv_car_name);
        userImageView = (CircleImageView) headerView.findViewById(R.id.user_image);
        nicknameView = (TextView) headerView.findViewById(R.id.tv_user_nickname);
        publishTimeView = (TextView) headerView.findViewById(R.id.tv_publish_time);
        flexboxLayout = (FlexboxLayout) headerView.findViewById(R.id.flexbox_layout);
        nakedCarPriceView = (TextView) headerView.findViewById(R.id.naked_car_price);
        fuelConsumptionView = (TextView) headerView.findViewById(R.id.fuel_consumption);
        mileageView = (TextView) headerView.findViewById(R.id.vehicle_mileage);
        purchaseTimeView = (TextView) headerView.findViewById(R.id.purchase_time);
        purchaseAddressView = (TextView) headerView.findViewById(R.id.purchase_address);
    }

    @Override
    public void showDetail(final ReputationDetail.Topic topic) {
        // topic must be non-null; an empty title hides the title row rather than showing blank
        // space.
        if (TextUtils.isEmpty(topic.title)) {
            headerTitleView.setVisibility(View.GONE);
        } else {
            headerTitleView.setVisibility(View.VISIBLE);
            headerTitleView.setText(topic.title);
        }

        publishTimeView.setVisibility(View.VISIBLE);
        publishTimeView.setText(DateUtil.formatDate(topic.createTime));

        bindSerialName(topic);
        bindTopicDetails(topic);
    }

    /**
     * The clickable span covers only the serial name and its trailing space, so in "S 2018款 T"
     * only "S " is a link; the click opens BrandActivity only when serialId is positive.
     */
    private void bindSerialName(final ReputationDetail.Topic topic) {
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();

        if (!TextUtils.isEmpty(topic.serialName)) {
            spannableBuilder.append(topic.serialName).append(" ");
            spannableBuilder.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(UiUtils.getColorRes(R.color.skin_color_tx_6));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    if (topic.serialId > 0) {
                        BrandActivity.start(ReputationDetailActivity.this, topic.serialId + "", topic.serialName, 0);
                    }
                }
            }, 0, spannableBuilder.length(), 33);
        }
        if (!TextUtils.isEmpty(topic.trimYear)) {
            spannableBuilder.append(topic.trimYear).append("款")
                    .append(" ");
        }
        if (!TextUtils.isEmpty(topic.trimName)) {
            spannableBuilder.append(topic.trimName);
        }
        carNameView.setText(spannableBuilder);
        // Without LinkMovementMethod the ClickableSpan would draw but not receive clicks.
        carNameView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void bindTopicDetails(ReputationDetail.Topic topic) {
        // On screens narrower than 360dp the labels are dropped and only the bare values are
        // shown, so the flexbox items fit.
        final int veryNarrowScreen = UiUtils.dpToPx(this, 360.0F);
        final boolean isVeryNarrowScreen = UiUtils.getScreenWidth() < veryNarrowScreen;


        // A metric that is zero or negative has its view removed from the flexbox rather than
        // hidden, so the others reflow; nothing adds a removed view back on a later showDetail.
        if (topic.purchasePrice > 0) {
            // 车辆售价
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            // Exactly two decimals in the default locale, e.g. 12.5 shows as "12.50万元".
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.setMinimumFractionDigits(2);
            String priceText = numberFormat.format(topic.purchasePrice) + "万元";

            if (isVeryNarrowScreen) {
                nakedCarPriceView.setText(priceText);
            } else {
                // Only the label and its two spaces get the secondary color; the price keeps the
                // view's own color.
                SpannableString spannableString = new SpannableString("裸车价  " + priceText);
                spannableString.setSpan(new ForegroundColorSpan(UiUtils.getColorRes(R.color.skin_color_tx_2)),
                        0, "裸车价  ".length(), 33);
                nakedCarPriceView.setText(spannableString);
            }
        } else {
            flexboxLayout.removeView(nakedCarPriceView);
        }

        if (topic.fuel > 0) {
            // 燃油消耗量
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            numberFormat.setMaximumFractionDigits(1);
            numberFormat.setMinimumFractionDigits(1);
            String quantityText = numberFormat.format(topic.fuel);
            String label;
            String fuelText;
            // When fuelType is 4 the value is shown with a km unit and a different label; any
            // other type uses L/100km.
            if (topic.fuelType == 4) {
                label = "续航" + "  ";
                fuelText = quantityText + "km";
            } else {
                label = "油耗" + "  ";
                fuelText = quantityText + "L/100km";
            }
            if (isVeryNarrowScreen) {
                fuelConsumptionView.setText(fuelText);
            } else {
                fuelConsumptionView.setText(label + fuelText);
            }
        } else {
            flexboxLayout.removeView(fuelConsumptionView);
        }

        if (topic.mileage > 0) {
            // 行驶里程
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            // Whole numbers only, with the locale's grouping, e.g. 12345 becomes "12,345" before
            // the unit.
            numberFormat.setMaximumFractionDigits(0);
            numberFormat.setMinimumFractionDigits(0);
            String mileageText = numberFormat.format(topic.mileage) + "公里";
            if (isVeryNarrowScreen) {
                mileageView.setText(mileageText);
            } else {
                mileageView.setText("里程" + "  " + mileageText);
            }
        } else {
            flexboxLayout.removeView(mileageView);
        }

        // 购买时间
        if (!isBeforeValidYear(topic.purchaseDate)) {
            String tempDate = topic.purchaseDate.length() > FORMAT_PURCHASE_DATE.length()
                    ? topic.purchaseDate.substring(0, FORMAT_PURCHASE_DATE.length())
                    : topic.purchaseDate;
            if (isVeryNarrowScreen) {
                purchaseTimeView.setText("购于" + tempDate);
            } else {
                purchaseTimeView.setText("购于" + "  " + tempDate);
            }
        } else {
            flexboxLayout.removeView(purchaseTimeView);
        }

        StringBuilder purchaseAddress = new StringBuilder();
        // Each part gets its suffix: province P, city C and dealer D give "P省C市 D"; names that
        // match isInMunicipality skip the province part.
        if (!TextUtils.isEmpty(topic.provinceName) && !isInMunicipality(topic.provinceName)) {
            purchaseAddress.append(topic.provinceName).append("省");
        }
        if (!TextUtils.isEmpty(topic.cityName)) {
            purchaseAddress.append(topic.cityName).append("市").append(" ");
        }
        if (!TextUtils.isEmpty(topic.dealerName)) {
            purchaseAddress.append(topic.dealerName);
        }
        if (purchaseAddress.length() > 0) {
            // 购车地点
            purchaseAddressView.setText("购车地点: " + purchaseAddress);
        } else {
            flexboxLayout.removeView(purchaseAddressView);
        }
    }

    /**
     * Returns true for null or empty dates and for years below 2000 ("1999-10"). Strings shorter
     * than four characters, or whose first four characters don't parse ("abcd"), return false, so
     * they are shown as they are.
     */
    private boolean isBeforeValidYear(String purchaseDate) {
        if (!TextUtils.isEmpty(purchaseDate)) {
            if (purchaseDate.length() >= 4) {
                try {
                    String sYear = purchaseDate.substring(0, 4);
                    int date = Integer.parseInt(sYear, 10);
                    if (date < VALID_PURCHASE_YEAR) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
        return true;
    }

    private boolean isInMunicipality(String provinceName) {
        // Matching uses contains, so any name that includes one of the four city names is treated
        // as a municipality.
        return !TextUtils.isEmpty(provinceName) && (provinceName.contains("北京") || provinceName.contains("天津")
                || provinceName.contains("上海") || provinceName.contains("重庆"));
    }

    @Override
    public void showUser(UserMsg userMsg) {
        // userMsg must be non-null.
        userImageView.setData(userMsg);
        nicknameView.setText(userMsg.nickName);
    }

    @Override
    public void showNoData(boolean no) {
        // The flag is ignored; the overlay is always shown.
        mNoDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReputationComments(List<ListTypeProvider> datas) {
        // Replaces the adapter's items; the header is added separately and not passed in here.
        adapter.setData(datas);
    }

    @Override
    public void refreshComplete() {
        // Both are finished because this one callback ends either a refresh or a load-more.
        mRefreshLayout.finishRefresh();// 关闭下拉刷新
        mRefreshLayout.finishLoadmore();// 关闭上拉加载
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        mRefreshLayout.setEnableLoadmore(enabled);
    }

    @Override
    public void openBigPicture(ArrayList<String> photoList, int begin) {
        BigPictureActivity.openActivity(this, photoList, begin);
    }

    @Override
    public boolean isActive() {
        // Lets the presenter skip callbacks once the activity is finishing.
        return !isFinishing();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        presenter.loadMoreComments(reputationId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh reloads both the header detail and the first page of comments for the same id.
        presenter.loadDetail(reputationId);
        presenter.loadFirstComments(reputationId);
    }

    @Override
    public void onItemClick(View view, int typeId, int position) {
        // Adapter positions include the header, so with a header position 3 maps to item 2; a null
        // item is ignored.
        int realPosition = adapter.hasHeaderView() ? position - 1 : position;// 去除header的位移
        ListTypeProvider item = (ListTypeProvider) adapter.getItem(realPosition);
        if (item != null) {
            presenter.openImage(item);
        }
    }

    @Override
    public void onClick(View v) {
        // Both overlays clear themselves and rerun the full refresh; any other view id does
        // nothing.
        switch (v.getId()) {
            case R.id.root_no_net:
                mNoNetView.setVisibility(View.GONE);
                mRefreshLayout.autoRefresh();
                break;
            case R.id.root_no_data:
                mNoDataView.setVisibility(View.GONE);
                mRefreshLayout.autoRefresh();
                break;
        }
    }
}
