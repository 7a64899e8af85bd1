/*
 * Loads a province–city–district hierarchy from the bundled area.txt JSON into three static,
 * index-aligned lists and builds a three-level picker over them. initDate fills the lists on a
 * background thread and pads missing levels so that every province has at least one city and every
 * city at least one district. generatePickViewer hands the same lists to the picker and maps the
 * chosen indexes back to AreaBean objects for a LocationListener. The picker gets the lists as
 * they stand when it is built, so initDate is expected to have finished first.
 */
package ai.mychannel.android.phone.manager;

import ai.mychannel.android.phone.app.App;
import ai.mychannel.android.phone.bean.AreaBean;
import ai.mychannel.android.phone.utils.GetJsonDataUtil;
import ai.mychannel.android.phone.utils.Validation;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class DataManager {

    /**
     * Index i here, options2Items.get(i) and options3Items.get(i) all describe the same province;
     * options3Items.get(i).get(j) holds the districts of city j in that province.
     */
    public static List<AreaBean> options1Items = new ArrayList<>();
    public static List<List<AreaBean>> options2Items = new ArrayList<>();
    public static List<List<List<AreaBean>>> options3Items = new ArrayList<>();

    /**
     * 初始化地区数据。在线程中执行
     */
    public static void initDate() {
        new Thread() {
            @Override
            public void run() {
                GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
                // A second call after a completed load finds options1Items filled and skips
                // parsing, so entries are not appended twice; the log line below runs either way.
                if (Validation.listIsNull(options1Items)) { //防止重复加载
                    //获取json文件数据
                    String JsonData = getJsonDataUtil.getJson(App.getApp(), "area.txt");
                    //用Gson转成实体
                    ArrayList<AreaBean> areas = new Gson().fromJson(JsonData, new TypeToken<List<AreaBean>>() {
                    }.getType());

                    /**
                     * 由于无法确定 省-市-地区，为三个级别，很多时候会造成数组越界。因此，在这里做适当的数据填充，三个级别都填充完整。
                     */
                    for (int i = 0; i < areas.size(); i++) {//遍历省份
                        AreaBean province = areas.get(i);
                        options2Items.add(new ArrayList<AreaBean>());
                        options3Items.add(new ArrayList<List<AreaBean>>());

                        List<AreaBean> cities = province.getAreas();
                        if (cities == null) cities = new ArrayList<>();
                        // Worked case: a province P whose areas are null or empty gets a single
                        // city copied from P, and that city in turn gets a single district copied
                        // from itself, so options2Items.get(i) is [P] and
                        // options3Items.get(i).get(0) is [P].
                        if (cities.size() == 0) cities.add(new AreaBean(province.getName(), province.getCode()));
                        for (int j = 0; j < cities.size(); j++) {//遍历该省份的所有城市
                            AreaBean city = cities.get(j);

                            options3Items.get(i).add(new ArrayList<AreaBean>());

                            List<AreaBean> districtList = city.getAreas();
                            if (districtList == null) districtList = new ArrayList<>();
                            if (districtList.size() == 0) districtList.add(new AreaBean(city.getName(), city.getCode()));

                            options2Items.get(i).add(new AreaBean(city.getName(), city.getCode()));

                            options3Items.get(i).get(j).addAll(districtList);
                        }
                        // The province is appended only after its city and district lists, which
                        // keeps the three lists the same length when the loop ends.
                        options1Items.add(new AreaBean(province.getName(), province.getCode()));
                    }
                }
                Logger.d("省市联动数据加载完毕");
            }
        }.start();
    }

    /**
     * 获取选择框。
     * 弹框选择【省份】 options1
     * 弹框选择【城市】 options2
     * 弹框选择【区县】 options3
     */
    public static OptionsPickerView generatePickViewer(Context context, final LocationListener listener) {
        // Example: a selection of (2, 0, 3) yields options1Items[2], options2Items[2][0] and
        // options3Items[2][0][3]; the padding in initDate gives every province and city at least
        // one child to index.
        OptionsPickerView picker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (listener != null)
                    listener.choose(options1Items.get(options1), options2Items.get(options1).get(options2), options3Items.get(options1).get(options2).get(options3), v);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();
        picker.setPicker(options1Items, options2Items, options3Items);//三级选择器
        return picker;
    }

    /**
     * 回调接口。
     * 当用户点击确定时，会把选择的结果返回到这里。
     */
    public interface LocationListener {
        void choose(AreaBean province, AreaBean city, AreaBean area, View view);
    }
}
