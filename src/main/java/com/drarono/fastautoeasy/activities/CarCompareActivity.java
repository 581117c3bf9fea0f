/*
 * Shows the user's list of cars saved for comparison. It lets them tick up to MAX_SELECTED of
 * those cars and open the comparison screen, and it has a delete mode for removing cars from the
 * list. Three lists hold the shared state: carInfos for the rows, selectedIds for cars ticked for
 * comparison (saved through CarInfoDao.selectCompare), and deleteIds for cars ticked in delete
 * mode (kept in memory only). The current mode is read from the title's right button text: the
 * edit label means selection mode. Every removal goes to CarInfoDao and posts a
 * CompareChangedEvent on RxBus.
 */
package com.drarono.fastautoeasy.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drarono.analytics.Analytics;
import com.drarono.easy.bus.RxBus;
import com.drarono.fastautoeasy.MainActivity;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.adapter.CarCompareAdapter;
import com.drarono.fastautoeasy.base.BaseFragmentActivity;
import com.drarono.fastautoeasy.db.dao.CarInfoDao;
import com.drarono.fastautoeasy.db.model.CarInfo;
import com.drarono.fastautoeasy.events.FastEvent;
import com.drarono.fastautoeasy.holder.CompareChangedEvent;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.util.ToastUtil;
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CarCompareActivity extends BaseFragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Upper bound on selectedIds, checked only when a row is ticked in onItemClick; also formatted
     * into the prompt and the limit toast.
     */
    public static final int MAX_SELECTED = 10;

    private TitleView titleView2;
    /**
     * Rows shown by the adapter; cleared and refilled in place, never reassigned, so the same list
     * object stays in use.
     */
    private ArrayList<CarInfo> carInfos = new ArrayList<>();
    /**
     * Car ids ticked for comparison, newest first; their count is shown on the compare button.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Car ids ticked in delete mode; emptied whenever delete mode is left or a deletion finishes.
     */
    private ArrayList<String> deleteIds = new ArrayList<>();

    private LinearLayout addView;
    private ListView listView;
    private CarCompareAdapter adapter;
    private View compareContainer;
    private TextView compareView;
    private TextView comparePrompt;

    private View deleteContainer;
    private TextView deleteView;
    private TextView deleteClear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews must run before onResume, because onResume and updateCompareButton use
        // titleView2, comparePrompt and compareView.
        initViews();
        initView();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_compare;
    }

    private void initViews() {
        titleView2 = (TitleView) findViewById(R.id.title_view);
        titleView2.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView2.setCenterTitieText(R.string.modelcompare_title);
        titleView2.setCenterTxtColor(UiUtils.getColorRes(R.color.skin_color_tx_1));
        titleView2.setTitleViewBackgroundColor(UiUtils.getColorRes(R.color.skin_color_bg_3));
        titleView2.setLeftImgBtnBackground(R.drawable.skin_drawable_ic_arrow_back_black_nor);
        titleView2.setRightTxtBtnTextColor(UiUtils.getColorRes(R.color.skin_color_tx_1));
        titleView2.setLeftImgBtnClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        titleView2.setRightTxtBtnText(R.string.modelcompare_edit);
        // Toggles between modes. With the edit label showing, it enters delete mode and points the
        // adapter at deleteIds. Otherwise it returns to selection mode, hides the button if no
        // cars remain and points the adapter back at selectedIds.
        titleView2.setRightTxtBtnClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own label is the mode flag; onItemClick makes the same comparison,
                // so both depend on these string resources.
                if (UiUtils.getStringRes(R.string.modelcompare_edit).equals(titleView2.getmRightTxtBtn().getText())) {
                    titleView2.setRightTxtBtnText(R.string.modelcompare_complete);
                    addView.setVisibility(View.GONE);
                    compareContainer.setVisibility(View.GONE);
                    deleteContainer.setVisibility(View.VISIBLE);
                    adapter.setSelectedIds(deleteIds);
                } else {
                    if (carInfos.isEmpty()) {
                        titleView2.getRightView().setVisibility(View.GONE);
                    } else {
                        titleView2.getRightView().setVisibility(View.VISIBLE);
                        titleView2.setRightTxtBtnText(R.string.modelcompare_edit);
                    }
                    // Empties deleteIds so the next visit to delete mode starts with nothing
                    // ticked.
                    deleteIds.clear();
                    addView.setVisibility(View.VISIBLE);
                    compareContainer.setVisibility(View.VISIBLE);
                    deleteContainer.setVisibility(View.GONE);
                    adapter.setSelectedIds(selectedIds);
                }

                adapter.notifyDataSetChanged();
            }
        });

        addView = (LinearLayout) findViewById(R.id.add_view);
        addView.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        compareContainer = findViewById(R.id.compare_container);
        comparePrompt = (TextView) compareContainer.findViewById(R.id.compare_prompt);

        compareView = (TextView) compareContainer.findViewById(R.id.compare_view);
        compareView.setOnClickListener(this);

        deleteContainer = findViewById(R.id.delete_container);
        deleteClear = (TextView) deleteContainer.findViewById(R.id.delete_clear);
        deleteClear.setOnClickListener(this);
        deleteView = (TextView) deleteContainer.findViewById(R.id.delete_view);
        deleteView.setOnClickListener(this);
    }

    /**
     * Reloads both lists from CarInfoDao on every resume, so cars added on other screens show up
     * on return. The adapter is built once and later resumes only notify it, which works because
     * the lists are refilled in place.
     */
    @Override
    public void onResume() {
        super.onResume();

        carInfos.clear();
        carInfos.addAll(CarInfoDao.getInstance().findAllCompare(false));
        // The edit button is hidden when there is nothing to edit.
        titleView2.getRightView().setVisibility(CollectionUtils.isEmpty(carInfos) ? View.GONE : View.VISIBLE);

        selectedIds.clear();
        selectedIds.addAll(CarInfoDao.getInstance().queryAllCompareIds(true));
        updateCompareButton();

        if (adapter == null) {
            adapter = new CarCompareAdapter(this, selectedIds);
            adapter.setItems(carInfos);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens MainActivity with argument 1 to add more cars; the new cars appear via
            // onResume on return.
            case R.id.add_view:
                MainActivity.openActivity(CarCompareActivity.this, 1);
                FastEvent.Compare.addCompareClick();
                break;
            // This view only receives clicks while updateCompareButton leaves it clickable, which
            // requires at least one selected id.
            case R.id.compare_view:
                FastEvent.Compare.compareClick();
                CarCompareResultActivity.openActivity(this);
                break;
            case R.id.delete_view:
                // With nothing ticked, a toast replaces the confirmation dialog.
                if (deleteIds.isEmpty()) {
                    ToastUtil.showToast(this, R.string.modelcompare_notselectanycar);
                } else {
                    UiUtils.showDialog(CarCompareActivity.this, new AlertDialog.Builder(CarCompareActivity.this)
                            .setMessage(R.string.modelcompare_confirmdelete)
                            .setPositiveButton(R.string.comm_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteSelected();
                                }
                            }).setNegativeButton(R.string.comm_cancel, null)
                            .create());
                }
                break;
            case R.id.delete_clear:
                UiUtils.showDialog(CarCompareActivity.this, new AlertDialog.Builder(CarCompareActivity.this)
                        .setMessage(R.string.modelcompare_confirmclear)
                        .setPositiveButton(R.string.comm_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                clearAllCompares();
                            }
                        }).setNegativeButton(R.string.comm_cancel, null)
                        .create());
                break;
            default:
                break;
        }
    }

    /**
     * Removes every row whose id is in deleteIds, both from the DAO and from carInfos. The
     * iterator's own remove is used so the list can shrink during the loop. Each removed id is
     * also dropped from selectedIds so the compare count stays right. For example, rows A, B, C
     * with deleteIds [B] and selectedIds [B, A] leave rows A, C and selectedIds [A], and the
     * button shows "(1)". The screen stays in delete mode.
     */
    private void deleteSelected() {
        for (Iterator<CarInfo> iterator = carInfos.iterator(); iterator.hasNext(); ) {
            CarInfo carInfo = iterator.next();
            if (deleteIds.contains(carInfo.carId)) {
                if (selectedIds.contains(carInfo.carId)) {
                    selectedIds.remove(carInfo.carId);
                }

                CarInfoDao.getInstance().removeComPareById(carInfo.carId);
                iterator.remove();
            }
        }
        deleteIds.clear();
        updateCompareButton();
        adapter.notifyDataSetChanged();
        RxBus.getInstance().post(new CompareChangedEvent());
    }

    /**
     * Empties the rows, the selection and the DAO, then notifies listeners. The screen is switched
     * back to selection mode, and the edit button is hidden because no cars remain.
     */
    private void clearAllCompares() {
        carInfos.clear();
        selectedIds.clear();
        CarInfoDao.getInstance().removeAllCompares();
        RxBus.getInstance().post(new CompareChangedEvent());
        showSelectionMode();
        updateCompareButton();
        titleView2.getRightView().setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Leaves delete mode: the title button reads edit again, the add and compare views come back,
     * and the adapter ticks selectedIds instead of deleteIds, which is emptied.
     */
    private void showSelectionMode() {
        titleView2.setRightTxtBtnText(R.string.modelcompare_edit);
        deleteIds.clear();
        addView.setVisibility(View.VISIBLE);
        compareContainer.setVisibility(View.VISIBLE);
        deleteContainer.setVisibility(View.GONE);
        adapter.setSelectedIds(selectedIds);
    }

    /**
     * Updates the row's tick image directly instead of redrawing the list. In selection mode each
     * change is saved at once with selectCompare and counted on the compare button. In delete mode
     * only deleteIds changes, and nothing is saved until deletion is confirmed.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageView imageView = (ImageView) view.findViewById(R.id.compare_sel_iv);
        String carId = carInfos.get(position).carId;
        if (UiUtils.getStringRes(R.string.modelcompare_edit).equals(titleView2.getmRightTxtBtn().getText())) {
            if (selectedIds.contains(carId)) {
                imageView.setBackground(UiUtils.getDrawableRes(R.drawable.skin_drawable_cartype_unselected));
                CarInfoDao.getInstance().selectCompare(carId, false);
                selectedIds.remove(carId);
            } else {
                // Unticking is always allowed, but adding stops at the cap: with 10 ids selected,
                // an 11th tap only shows the toast.
                if (selectedIds.size() >= MAX_SELECTED) {
                    ToastUtil.showToast(this, String.format(
                            UiUtils.getStringRes(R.string.modelcompare_most_toast), MAX_SELECTED));
                } else {
                    imageView.setBackground(UiUtils.getDrawableRes(R.drawable.skin_drawable_cartype_selected));
                    CarInfoDao.getInstance().selectCompare(carId, true);
                    // Inserting at index 0 keeps the most recently ticked car first.
                    selectedIds.add(0, carId);
                    onAddCompareCarEvent(carId);
                }
            }

            updateCompareButton();
        } else {
            if (deleteIds.contains(carId)) {
                imageView.setBackground(UiUtils.getDrawableRes(R.drawable.skin_drawable_cartype_unselected));
                deleteIds.remove(carId);
            } else {
                imageView.setBackground(UiUtils.getDrawableRes(R.drawable.skin_drawable_cartype_selected));
                deleteIds.add(carId);
            }
        }
    }

    /**
     * Returning true consumes the long press, so the normal item click does not fire as well.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        UiUtils.showDialog(this, dialog_Delete(position));

        return true;
    }

    /**
     * Builds a confirm dialog for the row at position. The CarInfo is read when the dialog is
     * built, so its name and id are still available after the row is removed. Confirming removes
     * the row, its selection and its DAO entry, and posts CompareChangedEvent. If no rows are
     * left, the screen returns to selection mode with the edit button hidden.
     */
    public AlertDialog dialog_Delete(final int position) {
        final CarInfo info = carInfos.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(info.name);
        builder.setMessage(R.string.modelcompare_confirmdelete);
        // Shared by both buttons; only the positive one deletes
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int button) {
                switch (button) {
                    case AlertDialog.BUTTON_POSITIVE:
                        carInfos.remove(position);
                        if (selectedIds.contains(info.carId)) {
                            selectedIds.remove(info.carId);
                            updateCompareButton();
                        }

                        CarInfoDao.getInstance().removeComPareById(info.carId);
                        RxBus.getInstance().post(new CompareChangedEvent());
                        if (carInfos.isEmpty()) {
                            titleView2.getRightView().setVisibility(View.GONE);
                            showSelectionMode();
                        }
                        adapter.notifyDataSetChanged();

                        ToastUtil.showToast(CarCompareActivity.this,
                                info.name + UiUtils.getStringRes(R.string.modelcompare_hasdelete));
                        break;
                }
            }
        };

        // The cancel button shares the listener but matches no case, so it only closes the dialog.
        builder.setNegativeButton(R.string.comm_cancel, listener).setPositiveButton(R.string.comm_confirm, listener);

        return builder.create();
    }

    /**
     * Refreshes the prompt and the compare button from selectedIds. For example, with three
     * selected ids the button reads the compare label plus "(3)", is clickable and uses the active
     * colour; with none it reads "(0)" and is not clickable.
     */
    private void updateCompareButton() {
        comparePrompt.setText(String.format(UiUtils.getStringRes(R.string.modelcompare_most_hint), MAX_SELECTED));
        if (selectedIds.isEmpty()) {
            compareView.setClickable(false);
            compareView.setBackgroundColor(UiUtils.getColorRes(R.color.skin_color_compare_car_uncheck));
        } else {
            compareView.setClickable(true);
            compareView.setBackgroundColor(UiUtils.getColorRes(R.color.skin_color_tx_6));
        }

        compareView.setText(UiUtils.getStringRes(R.string.modelcompare_compare) + "(" + selectedIds.size() + ")");
    }


    /**
     * Sends the ids as one comma-separated string: List.toString gives "[a, b]", and cutting
     * between the brackets leaves "a, b". The length check always passes for a non-empty list,
     * since its text has at least both brackets.
     */
    public void onCompareCarEvent(ArrayList<String> carIds) {
        HashMap<String, Object> defautMap = new HashMap<>();
        if (carIds != null && carIds.size() > 0) {
            String result = carIds.toString();
            if (!TextUtils.isEmpty(result)) {
                if (result.length() >= 2) {
                    result = result.substring(result.indexOf("[") + 1, result.lastIndexOf("]"));
                    defautMap.put("id", result);
                    Analytics.trackAction(23, 12, defautMap);
                }
            }
        }
    }

    /**
     * Reports a single car id each time a car is newly ticked for comparison.
     */
    public void onAddCompareCarEvent(String carId) {
        HashMap<String, Object> defautMap = new HashMap<>();
        defautMap.put("id", carId);
        Analytics.trackAction(22, 12, defautMap);
    }

    /**
     * With SINGLE_TOP and CLEAR_TOP, an instance already in the task is brought forward and the
     * activities above it are closed, instead of a second copy being created.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context,CarCompareActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
