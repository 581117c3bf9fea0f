/*
 * Cars that have parameter images, grouped under one named CarGroup; each car entry is
 * Serializable and Groupable.
 */
package com.drarono.fastautoeasy.model;

import java.io.Serializable;
import java.util.List;

/**
 * 参数带图车型
 * 
 */
public class PhotoSelectCarModel implements Serializable {
    public CarGroupBean CarGroup;

    public static class CarGroupBean implements Serializable {
        public String Name;
        public List<CarListBean> CarList;

        /**
         * Implements Groupable through groupName, which stays null until setGroupName is called.
         * Grouping code therefore sees null for entries left unset.
         */
        public static class CarListBean implements Groupable, Serializable {
            public String SaleState;
            public String MallPrice;
            public String NewSaleStatus;
            public String CarLink;
            public String CarId;
            public boolean IsHaveImage;
            public String Name;
            public String ReferPrice;
            public String CarImg;
            public int CarPV;
            public String TimeToMarket;
            public String ImportType;
            public String Year;
            public String MinPrice;
            public String Trans;
            public boolean IsTax;
            public int SupportType;// 可支持类型
            public String TaxRelief;// 车享服务显示文字

            public String groupName;

            public boolean IsSupport;// 是否支持新车公开：新车

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            @Override
            public String getGroupName() {
                return groupName;
            }
        }
    }
}
