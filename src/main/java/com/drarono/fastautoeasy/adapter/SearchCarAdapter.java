/*
 * Lists search result cars by name, inflating each row once and caching its text view in a holder
 * kept as the view's tag.
 */
package com.drarono.fastautoeasy.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.db.model.SearchCar;
import com.drarono.fastautoeasy.util.UiUtils;

public class SearchCarAdapter extends ListBaseAdapter<SearchCar> {


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SearchViewHolder holder;

        if(convertView == null) {
            convertView = UiUtils.inflateView(parent.getContext(), R.layout.adapter_view_search_car, parent, false);

            holder = new SearchViewHolder();
            holder.carName = (TextView) convertView.findViewById(R.id.car_name);
            convertView.setTag(holder);

        } else {
            holder = (SearchViewHolder) convertView.getTag();
        }

        SearchCar car = getItem(position);
        if(car != null) {
            // The display name is preferred; when it is null or empty, the plain name is shown
            // instead.
            holder.carName.setText(TextUtils.isEmpty(car.showname) ? car.name : car.showname);
        }

        return convertView;
    }


    private static class SearchViewHolder {
        public TextView carName;
    }
}
