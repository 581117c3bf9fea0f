/*
 * Lists fuel consumption records, one row per item: a title made from displacement and
 * transmission, the main value, and three labeled condition values. Each condition value is parsed
 * as a float only to decide whether to show it. The text displayed is the original string with the
 * unit appended.
 */
package com.drarono.fastautoeasy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.db.model.FuelConsumption;

public class FuelConsumptionAdapter extends ListBaseAdapter<FuelConsumption> {

    public FuelConsumptionAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FuelViewHolder holder;
        // The item is read before the row is inflated, so a position outside items throws before
        // any view work.
        FuelConsumption fuel = items.get(position);

        if(convertView == null) {
            holder = new FuelViewHolder();
            // Inflated without a parent, so layout parameters on the XML root are not applied.
            convertView = inflater.inflate(R.layout.adapter_fuelcomsumption_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.value = (TextView) convertView.findViewById(R.id.value);
            holder.officialValue = (TextView) convertView.findViewById(R.id.official_value);
            holder.urbanValue = (TextView) convertView.findViewById(R.id.urban_fuel_value);
            holder.suburbValue = (TextView) convertView.findViewById(R.id.suburb_fuel_value);
            convertView.setTag(holder);
        } else {
            holder = (FuelViewHolder) convertView.getTag();
        }

        // Displacement and transmission are concatenated with no separator between them.
        holder.title.setText(fuel.getDisplacement() + fuel.getTransmission());
        holder.value.setText(fuel.getValue() + "L/100km");
        // A zero value shows "--". A null or unparsable string throws, gets logged and also shows
        // "--".
        try {
            if (Float.parseFloat(fuel.getOfficialvalue()) == 0) {
                holder.officialValue.setText("综合工况油耗:    --");
            } else {
                // The raw string is shown, not the parsed float, so "7.50" appears as
                // "7.50L/100km" rather than "7.5".
                holder.officialValue.setText("综合工况油耗:    " + fuel.getOfficialvalue() + "L/100km");
            }
        }catch(Exception e) {
            e.printStackTrace();
            holder.officialValue.setText("综合工况油耗:    --");
        }

        // Same rule as above: a zero, null or unparsable value shows "--" after the label.
        try {
            if (Float.parseFloat(fuel.getUrbanfuelvalue()) == 0) {
                holder.urbanValue.setText("市区工况油耗:    --");
            } else {
                holder.urbanValue.setText("市区工况油耗:    " + fuel.getUrbanfuelvalue() + "L/100km");
            }
        } catch(Exception e) {
            e.printStackTrace();
            holder.urbanValue.setText("市区工况油耗:    --");
        }

        // The third value uses the same fallback to "--".
        try {
            if(Float.parseFloat(fuel.getSuburbfuelvalue()) == 0) {
                holder.suburbValue.setText("市郊工况油耗:    --");
            } else {
                holder.suburbValue.setText("市郊工况油耗:    " + fuel.getSuburbfuelvalue() + "L/100km");
            }
        } catch(Exception e) {
            e.printStackTrace();
            holder.suburbValue.setText("市郊工况油耗:    --");
        }
        return  convertView;
    }

    public static class FuelViewHolder {
        public TextView title;
        public TextView value;
        public TextView officialValue;
        public TextView urbanValue;
        public TextView suburbValue;
    }
}
