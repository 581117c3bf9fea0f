/*
 * A month picker that shows twelve month cells for one year, with years taken from a map of year
 * to available months. setData has to run before the view is built, because initView reads year
 * and monthsByYear to set up the title and adapter. The arrow buttons move yearIndex through the
 * years list, then each click re-reads the year and pushes it into the adapter. The adapter
 * enables only months that appear in that year's list. Tapping an enabled month posts two bus
 * events, a FlagHolder with false and then a StringHolder holding the first day of that month.
 */
package com.drarono.fastautoeasy.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drarono.easy.bus.RxBus;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.base.BaseFragment;
import com.drarono.fastautoeasy.holder.Holders.FlagHolder;
import com.drarono.fastautoeasy.holder.Holders.StringHolder;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.util.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectMonthFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = SelectMonthFragment.class.getSimpleName();

    /**
     * Chosen date in yyyy-MM-dd form; characters 0–4 give the year, and 5–7 give the month used to
     * mark the selected cell.
     */
    private String date;
    private Map<String, ArrayList<String>> monthsByYear;//key is year,value is month list
    /**
     * Map keys in the map's own iteration order; yearIndex is a position in this list.
     */
    private List<String> years;

    @BindView(R.id.title)
    RelativeLayout mTitle;

    @BindView(R.id.gridview)
    GridView mGridView;
    @BindView(R.id.year_left)
    ImageView mYearLeft;
    @BindView(R.id.year_right)
    ImageView mYearRight;
    @BindView(R.id.year)
    TextView mYearTitle;

    /**
     * setData overwrites this default whenever it receives a non-empty map, or an exception sets
     * it to 0.
     */
    private int yearIndex = 2;
    private String year;
    private MonthAdapter monthAdapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_select_month;
    }

    private void initView() {
        mYearLeft.setOnClickListener(this);
        mYearRight.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        mGridView.setOnItemClickListener(this);
        mGridView.setHorizontalSpacing(UiUtils.dpToPx(8.0F));
        mGridView.setVerticalSpacing(UiUtils.dpToPx(10.0F));

        monthAdapter = new MonthAdapter(mActivity);
        // The title is the year followed by the year suffix character.
        mYearTitle.setText(year + "年");
        monthAdapter.setMonthMap(monthsByYear);
        monthAdapter.setYear(year);
        mGridView.setAdapter(monthAdapter);
    }

    /**
     * 设置日期data格式为yyyy-MM-dd
     */
    public void setData(Map<String, ArrayList<String>> data, String date) {
        try {
            this.monthsByYear = data;
            this.date = date;
            // With a null or empty map, years stays unset and no year is chosen. If the date's
            // year is not a key, indexOf returns -1.
            if (data != null && data.size() > 0) {
                years = new ArrayList<>();
                for (String key : monthsByYear.keySet()) {
                    years.add(key);
                }
                year = (date.substring(0, 4));//年月中的年
                yearIndex = years.indexOf(year);
            }
        } catch (Exception e) {
            // A null or too-short date throws inside substring and lands here, falling back to the
            // first year.
            yearIndex = 0;
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // getItem returns the unpadded month number, "1" to "12".
        String month = (String) adapterView.getAdapter().getItem(i);
        if (!TextUtils.isEmpty(month)) {
            String date;
            // Single-digit months are zero-padded: "3" gives year-03-01, and "11" gives
            // year-11-01.
            if (month.length() > 1) {
                date = year + "-" + month + "-01";
            } else {
                date = year + "-0" + month + "-01";
            }
            // The flag event is posted before the date event, so receivers see them in that order.
            RxBus.getInstance().post(new FlagHolder(false));
            RxBus.getInstance().post(new StringHolder(date));
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.year_left: {
                if (yearIndex > 0) {
                    yearIndex--;
                }
                break;
            }
            case R.id.year_right: {
                // The upper bound is the last map index; a null map makes the bound 0, so the
                // index cannot advance.
                if (yearIndex < (monthsByYear == null ? 0 : monthsByYear.size() - 1)) {
                    yearIndex++;
                }
                break;
            }
        }

        // Runs after any click, the title included: it re-reads the year at yearIndex and
        // refreshes the title and the enabled months. An index of -1 makes get throw, and the
        // catch swallows it.
        if (!CollectionUtils.isEmpty(years)) {
            try {
                year = years.get(yearIndex);
                mYearTitle.setText(year + "年");
                monthAdapter.setYear(year);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Always twelve cells; position p stands for month p + 1.
     */
    public class MonthAdapter extends BaseAdapter {

        private Activity activity;
        private Map<String, ArrayList<String>> monthMap;
        private ArrayList<String> enabledMonths;

        public MonthAdapter(Activity context) {
            this.activity = context;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            //1.布局转换成view
            convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_month_car_rank, parent, false);
            TextView tvMonth = (TextView) convertView.findViewById(R.id.tv_month);
            tvMonth.setText((position + 1) + "月");
            try {
                // The selected mark applies only when the shown year is the date's year. Month
                // "03" parses to 3, which matches position 2.
                if (TextUtils.equals(year, date.substring(0, 4))) {
                    tvMonth.setSelected((position + 1) == Integer.parseInt(date.substring(5, 7)));//设置item被选中状态
                }
                if (CollectionUtils.isEmpty(enabledMonths)) {
                    tvMonth.setEnabled(false);
                } else {
                    // The lookup key is two digits: position 0 gives "01" and position 11 gives
                    // "12", so the map's month lists must use that form.
                    tvMonth.setEnabled(enabledMonths.contains((position + 1) < 10 ? ("0" + (position + 1)) : ("" + (position + 1))));//设置item可点击状态
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        public int getCount() {
            return 12;
        }

        @Override
        public Object getItem(int position) {
            return "" + (position + 1);
        }

        public long getItemId(int i) {
            return i;
        }

        public void setMonthMap(Map<String, ArrayList<String>> monthMap) {
            this.monthMap = monthMap;
        }

        /**
         * Ignored until a map is set. A year missing from the map gives null, which disables every
         * cell.
         */
        public void setYear(String year) {
            if (monthMap != null) {
                enabledMonths = monthMap.get(year);
                notifyDataSetChanged();
            }
        }

        @Override
        public boolean isEnabled(int position) {
            boolean enabled;
            if (CollectionUtils.isEmpty(enabledMonths)) {
                enabled = false;
            } else {
                enabled = enabledMonths.contains((position + 1) < 10 ? ("0" + (position + 1)) : ("" + (position + 1)));//设置item可点击状态
            }
            return enabled;
        }
    }

}
