/*
 * Model for one selectable option in grouped pickers, plus three static builders that produce the
 * groups. loadAreas parses a JSON array from a raw resource into AreaModel objects. loadRegions
 * regroups that array by each item's region into RegionModel groups. machineryData builds two
 * fixed filter groups in code without reading any file. The selected flag marks the highlighted
 * option and defaults to false.
 */
package com.pellatra.invest.activity;

import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaModel {
    public Integer code;
    public String name;
    public String region;
    public List<AreaModel> children;
    public String firstLetter;
    public boolean selected =false;

    public AreaModel() {
    }

    public AreaModel(String name) {
        this.name = name;
    }

    public static List<AreaModel> loadAreas() {
        List<AreaModel> areaModels = new ArrayList<>();
        String json;
        // Reads the raw area resource as UTF-8 text; any exception while opening or reading
        // returns the still-empty list and skips parsing.
        try (InputStream inputStream = CYApplication.sInstance.getApplication().getResources().openRawResource(R.raw.area);
             Reader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            Writer writer = new StringWriter();
            // Copies the reader into a StringWriter in chunks of this buffer's size until read
            // returns -1.
            char[] buffer = new char[inputStream.available()];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            json = writer.toString();

        } catch (Exception e) {
            return areaModels;
        }
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, so Gson builds AreaModel objects,
        // including nested children, rather than plain maps.
        areaModels = gson.fromJson(json, new TypeToken<List<AreaModel>>() {
        }.getType());
        return areaModels;
    }

    public static List<RegionModel> loadRegions() {
        List<RegionModel> regionModels = new ArrayList<>();
        List<AreaModel> areaModelList = loadAreas();
        // Map keys give the distinct region names; the empty-string values are never read. Group
        // order therefore follows HashMap iteration, not the order in the file.
        Map<String, String> regions = new HashMap<>();
        for (AreaModel model : areaModelList) {
            regions.put(model.region, "");
        }
        for (Map.Entry<String, String> entry : regions.entrySet()) {
            String region = entry.getKey();
            RegionModel regionModel = new RegionModel();
            regionModel.name = region;
            // Scans the whole list once per region and keeps file order inside a group: areas A
            // and C in region X and B in region Y give X:[A, C] and Y:[B]. Relies on RegionModel
            // starting with a non-null areas list.
            for (AreaModel model : areaModelList) {
                if (model.region.equals(region)) {
                    regionModel.areas.add(model);
                }
            }
            regionModels.add(regionModel);
        }
        return regionModels;
    }
    public static List<RegionModel> machineryData() {
        List<RegionModel> regionModels = new ArrayList<>();

        // First group: brand options, with the catch-all first entry preselected.
        RegionModel regionModel = new RegionModel();
        regionModel.name = "品牌";
        List<AreaModel> areaModelList = new ArrayList<>();
        AreaModel model =new AreaModel();
        model.name="全部";
        model.selected=true;
        areaModelList.add(model);
        areaModelList.add(new AreaModel("中机美诺"));
        areaModelList.add(new AreaModel("新疆牧神"));
        areaModelList.add(new AreaModel("克拉斯"));
        areaModelList.add(new AreaModel("东方红"));
        areaModelList.add(new AreaModel("中农博远"));
        areaModelList.add(new AreaModel("纽荷兰"));
        areaModelList.add(new AreaModel("河北哈哈"));

        regionModel.areas = areaModelList;

        regionModels.add(regionModel);

        RegionModel regionModel2 = new RegionModel();
        regionModel2.name = "价格";
        List<AreaModel> areaModelList2 = new ArrayList<>();

        // Second group: price ranges, again with the catch-all first entry preselected, so each
        // group opens with exactly one selected option.
        AreaModel model2 =new AreaModel();
        model2.name="不限";
        model2.selected=true;
        areaModelList2.add(model2);
        areaModelList2.add(new AreaModel("5万以下"));
        areaModelList2.add(new AreaModel("5-10万"));
        areaModelList2.add(new AreaModel("10-15万"));
        areaModelList2.add(new AreaModel("15-20万"));
        areaModelList2.add(new AreaModel("20-25万"));
        areaModelList2.add(new AreaModel("25-35万"));
        areaModelList2.add(new AreaModel("35-40万"));
        areaModelList2.add(new AreaModel("45万以上"));

        regionModel2.areas = areaModelList2;
        regionModels.add(regionModel2);
        return regionModels;
    }

}
