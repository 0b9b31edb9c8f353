package com.evlanor.VisitElPaso;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int _cream=0x7f040004;
        public static final int _dark=0x7f040001;
        public static final int _purple=0x7f040000;
        public static final int row_background=0x7f040002;
        public static final int white=0x7f040003;
    }
    public static final class dimen {
        public static final int border_height=0x7f050000;
        public static final int navbar_height=0x7f050004;
        public static final int navbar_logo_height=0x7f050003;
        public static final int result_text_size=0x7f050002;
        public static final int tab_text_size=0x7f050001;
        public static final int title_text_size=0x7f050005;
    }
    public static final class drawable {
        public static final int alpha_tab_icons=0x7f020000;
        public static final int app_icon=0x7f020001;
        public static final int art_pin=0x7f020002;
        public static final int arts=0x7f020003;
        public static final int biker=0x7f020004;
        public static final int businesses=0x7f020005;
        public static final int businesses_white=0x7f020006;
        public static final int categories=0x7f020007;
        public static final int categories_white=0x7f020008;
        public static final int category_default=0x7f020009;
        public static final int category_tab_icons=0x7f02000a;
        public static final int default_pin=0x7f02000b;
        public static final int el_paso=0x7f02000c;
        public static final int fortbliss=0x7f02000d;
        public static final int hotel_pin=0x7f02000e;
        public static final int hotels=0x7f02000f;
        public static final int house=0x7f020010;
        public static final int japanese_pin=0x7f020011;
        public static final int list_gradient=0x7f020012;
        public static final int loading=0x7f020013;
        public static final int loading_highres=0x7f020014;
        public static final int mexican_food_pin=0x7f020015;
        public static final int navbar_high_res=0x7f020016;
        public static final int outdoor_background=0x7f020017;
        public static final int outdoor_pin=0x7f020018;
        public static final int pin=0x7f020019;
        public static final int places_to_go=0x7f02001a;
        public static final int places_to_go_pin=0x7f02001b;
        public static final int restaurant_pin=0x7f02001c;
        public static final int restaurants=0x7f02001d;
        public static final int scenic=0x7f02001e;
        public static final int scenic_spots_pin=0x7f02001f;
        public static final int search=0x7f020020;
        public static final int search_background=0x7f020021;
        public static final int search_tab_icons=0x7f020022;
        public static final int search_white=0x7f020023;
        public static final int shopping=0x7f020024;
        public static final int shopping_pin=0x7f020025;
        public static final int steakhouse_pin=0x7f020026;
        public static final int tigua=0x7f020027;
    }
    public static final class id {
        public static final int CategoryTitle=0x7f080000;
        public static final int ImageView_Header=0x7f080006;
        public static final int PointAddressTextView=0x7f080013;
        public static final int PointDescriptionTextView=0x7f080012;
        public static final int PointImageView=0x7f080011;
        public static final int PointNameTextView=0x7f08000d;
        public static final int RelativeLayout01=0x7f080005;
        public static final int TabHost1=0x7f080007;
        public static final int TextViewCategoryDescription=0x7f080004;
        public static final int TextViewCategoryName=0x7f080003;
        public static final int callPoint=0x7f080017;
        public static final int categoryList=0x7f080002;
        public static final int category_background=0x7f080001;
        public static final int goBackHome=0x7f080015;
        public static final int linearLayout1=0x7f08000f;
        public static final int loadingIndicator=0x7f080010;
        public static final int mainlayout=0x7f080008;
        public static final int pointMap=0x7f080009;
        public static final int progressIndicator=0x7f080014;
        public static final int resultList=0x7f08000c;
        public static final int scrollView1=0x7f08000e;
        public static final int search_button=0x7f08000b;
        public static final int search_edit=0x7f08000a;
        public static final int viewPointLocations=0x7f080016;
    }
    public static final class layout {
        public static final int category=0x7f030000;
        public static final int category_item=0x7f030001;
        public static final int main=0x7f030002;
        public static final int point_map=0x7f030003;
        public static final int search=0x7f030004;
        public static final int selected_point=0x7f030005;
        public static final int splash=0x7f030006;
    }
    public static final class menu {
        public static final int point_options=0x7f070000;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int location_title=0x7f060001;
        public static final int search_button_text=0x7f060002;
    }
}
