/*
 * Refreshes the locally saved province, city and area lists in BackgroundTask's three steps.
 * onPreExecute signals the start, doInBackground calls RegionService.requestAllCity, and
 * onPostExecute casts its argument to ApiResponse. On success it parses and saves the lists. Every
 * callback call is null-checked.
 */
package com.dalbenia.freshake.system.service;

import android.widget.Toast;

import com.dalbenia.freshake.R;
import com.dalbenia.freshake.system.interf.ResultCallback;
import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.util.ApiResponse;
import com.dalbenia.freshake.system.util.AppLog;
import com.dalbenia.freshake.system.util.BackgroundTask;
import com.dalbenia.freshake.system.util.JsonBean;
import com.dalbenia.freshake.system.util.ToastUtils;
import com.dalbenia.freshake.system.util.city.CityBean;
import com.dalbenia.freshake.system.util.city.CityDataManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Fetches the city lists for the stored version timeUnix, saves each non-empty list through
 * CityDataManager, records the new timeUnix stamp, then reports to the optional callback.
 */
class CityListTask extends BackgroundTask {
    final RegionService service;
    final ResultCallback callback;
    /**
     * Version stamp passed unchanged to requestAllCity.
     */
    final String timeUnix;

    CityListTask(RegionService service, ResultCallback callback, String timeUnix) {
        this.service = service;
        this.callback = callback;
        this.timeUnix = timeUnix;
    }

    @Override
    protected void onPreExecute() {
        if (callback != null)
            callback.onStart();
    }

    @Override
    protected void onPostExecute(Object result) {
        ApiResponse response = (ApiResponse) result;
        if (response.isSuccess()) {
            ArrayList<HashMap<String, String>> dataList = (ArrayList<HashMap<String, String>>) response.getData();
            // Only the first element of the data list is read, and it must hold the timeUnix,
            // CityList, areaList and provinceList entries.
            AppLog.d("timeUnix" + dataList.get(0).get("timeUnix"));
            try {
                ArrayList<CityBean> cityBeans = JsonBean.toModelList(dataList.get(0).get("CityList"), CityBean.class);
                ArrayList<CityBean> areaBeans = JsonBean.toModelList(dataList.get(0).get("areaList"), CityBean.class);
                ArrayList<CityBean> provinceBeans = JsonBean.toModelList(dataList.get(0).get("provinceList"), CityBean.class);


                AppLog.d("requestAllCity= CityList =>>"+dataList.get(0).get("CityList").toString());
                AppLog.d("requestAllCity= areaList =>>"+dataList.get(0).get("areaList").toString());
                AppLog.d("requestAllCity= provinceList =>>"+dataList.get(0).get("provinceList").toString());

                // A list that parses to no entries is not saved, so this run leaves the data
                // CityDataManager already holds for that kind untouched.
                if(cityBeans.size()>0){
                    CityDataManager.saveCityList(cityBeans);
                }
                if(areaBeans.size()>0){
                    CityDataManager.saveAreaList(areaBeans);
                }
                if(provinceBeans.size()>0){
                    CityDataManager.saveProvinceList(provinceBeans);
                }
                // The success toast is shown before the version is stored and before the callback
                // runs.
                ToastUtils.makeText(Tapplication.appContext.getString(R.string.update_city_success), Toast.LENGTH_SHORT);
                // The new version is stored only once its lists are parsed and saved.
                Tapplication.preferences.putString(Tapplication.appContext.getString(R.string.city_list_version), dataList.get(0).get("timeUnix"));


            } catch (JSONException e) {
                // All three lists are parsed before any is saved, so a parse error in any of them
                // saves nothing, stores no version and skips onSuccess. The callback gets the
                // throw_json_error text instead.
                e.printStackTrace();
                if (callback != null)
                    callback.onFailure(Tapplication.appContext.getString(R.string.throw_json_error));
                return;
            }

            // The callback gets the raw response data, not the parsed beans.
            if (callback != null)
                callback.onSuccess(response.getData());
        } else {
            // Failure sends the message string through onFailure.
            if (callback != null)
                callback.onFailure(response.getMessage());
        }
    }

    @Override
    protected Object doInBackground() {
        return service.requestAllCity(timeUnix);
    }

}
