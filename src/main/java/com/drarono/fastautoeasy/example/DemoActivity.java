/*
 * Shows master brands in a RecyclerView with floating section headers and a side IndexBar, acting
 * as the BrandView for a BrandListPresenter. initView sets up the list and one header row. The
 * header's tv_hello button asks the presenter to load brands, and its button1 shows what
 * MasterBrandDao holds in a toast. Loaded brands arrive through setData, which gives the same list
 * to the decoration, the index bar and the adapter. The RxBus subscription is created during
 * construction and registered with addDisponsable in initView.
 */
package com.drarono.fastautoeasy.example;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.drarono.easy.log.Logger;
import com.drarono.easy.bus.RxBus;
import com.drarono.fastautoeasy.FastAutoEasyApplication;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.base.BaseFragmentActivity;
import com.drarono.fastautoeasy.db.dao.MasterBrandDao;
import com.drarono.fastautoeasy.example.adapter.BranderAdapter;
import com.drarono.fastautoeasy.example.model.MasterBrand;
import com.drarono.fastautoeasy.suspension.SuspensionDecoration;
import com.drarono.fastautoeasy.util.ScheduledTaskRunner;
import com.drarono.fastautoeasy.util.ToastUtil;
import com.drarono.fastautoeasy.widget.IndexBar;

import io.reactivex.functions.Consumer;

import java.util.List;

public class DemoActivity extends BaseFragmentActivity implements BrandContract.BrandView {
    private static final String TAG2 = DemoActivity.class.getSimpleName();
    @BindView(R.id.cl_content)
    ConstraintLayout mClContent;
    @BindView(R.id.rv_brand)
    RecyclerView mRvBrand;
    @BindView(R.id.index_bar)
    IndexBar mIndexBar;
    @BindView(R.id.tv_side_bar_hint)
    TextView mTvSideBarHint;
    Button helloButton;
    ImageView imageView;
    private BrandListPresenter presenter;
    private BranderAdapter adapter;
    private SuspensionDecoration suspensionDecoration;
    private List<MasterBrand> brands;
    private LinearLayoutManager layoutManager;


    /**
     * Built during field initialisation, so it is already subscribed before initView registers it
     * for disposal.
     */
    private io.reactivex.disposables.Disposable subscription = RxBus.getInstance().toObservable(MasterBrand.class)
                                           .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                           .subscribe(new Consumer<MasterBrand>() {
                                               @Override
                                               public void accept(MasterBrand masterBrand) throws Exception {
                                               }
                                           });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_demo;
    }

    @Override
    protected void initView() {
        // The null check keeps an existing presenter, and with it the cached brand list, if
        // initView runs more than once.
        if (presenter == null) {
            presenter = new BrandListPresenter(this, new BrandRepository());
        }

        addDisponsable(subscription);

        adapter = new BranderAdapter(FastAutoEasyApplication.getInstance(), R.layout.item_master_brinds);
        layoutManager = new LinearLayoutManager(this);
        mRvBrand.setLayoutManager(layoutManager);
        // brands is still null at this point; the real list reaches the decoration in setData.
        // Both the decoration and the index bar are told of one header view, matching the single
        // header added below. Adding another header means changing both counts.
        suspensionDecoration = new SuspensionDecoration(this, brands).setHeaderViewCount(1);
        mRvBrand.addItemDecoration(suspensionDecoration);
        mRvBrand.setAdapter(adapter);

        // The hint TextView shows the pressed index letter. The layout manager is what the index
        // bar scrolls.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                 .setNeedRealIndex(true)//设置需要真实的索引
                 .setmLayoutManager(layoutManager);//设置RecyclerView的LayoutManager

        // Inflated with a null parent; the adapter attaches it as its header view.
        View header = LayoutInflater.from(this).inflate(R.layout.list_header, null);
        // The header must be added before adapter.getHeaderView() is read, because the buttons below are
        // looked up inside that view.
        adapter.addHeaderView(header);

        View view = adapter.getHeaderView();

        helloButton = (Button) view.findViewById(R.id.tv_hello);
        imageView = (ImageView) view.findViewById(R.id.iv_image);

        view.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads every stored brand inside the click handler and shows the list's toString,
                // which reflects what saveBrands last stored. The last toast argument is 0.
                List<MasterBrand> brands = MasterBrandDao.getInstance().findAll();

                ToastUtil.showToast(DemoActivity.this, brands.toString(), 0);

            }
        });

        helloButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requestBrands does nothing once a non-empty list is cached, so taps after a
                // successful load send no new request.
                presenter.requestBrands();

            }
        });

    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void setData(List<MasterBrand> brands) {
        // 设置Decoration
        this.brands = brands;
        suspensionDecoration.setData(this.brands);
        mIndexBar.setmSourceDatas(this.brands)
                 .setHeaderViewCount(1)
                 .invalidate();

        adapter.setData(this.brands);
    }


    public void startTask() {
        // Schedules 20 runnables. Each sleeps 2000 ms and then logs its thread name, so how many
        // finish together depends on ScheduledTaskRunner. An interrupt prints the stack trace and
        // still reaches the log line.
        for (int i = 0; i < 20; i++) {
            ScheduledTaskRunner.schedule(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Logger.tag(TAG2).log("thread: " + Thread.currentThread().getName() + " end");
                }
            });
        }
    }


    public static void start(Context context) {
        // An explicit intent with no extras or flags.
        Intent intent = new Intent(context, DemoActivity.class);
        context.startActivity(intent);
    }

}
