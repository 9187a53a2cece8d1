/*
 * Stand-in for the app's booking server, which cannot be had: the region names it puts on
 * restaurants, read from the app's own region data (the KeyValueData trees in assets/city).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Province, city and area names by id. Every *.json file of the folder holds one province tree
 * {id, name, childrens[]} (an array of such trees is read too). A missing folder gives empty names.
 */
public class Regions {

    private final List<JsonObject> mProvinces = new ArrayList<>();

    /** Reads the folder named by the system property booking.regions, default src/main/assets/city. */
    public static Regions fromSettings() {
        return new Regions(new File(System.getProperty("booking.regions", "src/main/assets/city")));
    }

    public Regions(File folder) {
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
                addTrees(JsonParser.parseReader(reader));
            } catch (Exception e) {
                System.err.println("Region file skipped: " + file + " (" + e.getMessage() + ")");
            }
        }
    }

    private void addTrees(JsonElement element) {
        if (element.isJsonObject()) {
            mProvinces.add(element.getAsJsonObject());
        } else if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                addTrees(child);
            }
        }
    }

    /** The names of province, city (inside the province) and area (inside the city); "" when unknown. */
    public String[] names(String provinceId, String cityId, String areaId) {
        String[] names = {"", "", ""};
        JsonObject province = find(mProvinces, provinceId);
        if (province != null) {
            names[0] = text(province, "name");
            JsonObject city = find(children(province), cityId);
            if (city != null) {
                names[1] = text(city, "name");
                JsonObject area = find(children(city), areaId);
                if (area != null) {
                    names[2] = text(area, "name");
                }
            }
        }
        return names;
    }

    private static List<JsonObject> children(JsonObject node) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement childrens = node.get("childrens");
        if (childrens != null && childrens.isJsonArray()) {
            for (JsonElement child : (JsonArray) childrens) {
                if (child.isJsonObject()) {
                    list.add(child.getAsJsonObject());
                }
            }
        }
        return list;
    }

    private static JsonObject find(List<JsonObject> nodes, String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (JsonObject node : nodes) {
            if (id.equals(text(node, "id"))) {
                return node;
            }
        }
        return null;
    }

    private static String text(JsonObject node, String key) {
        JsonElement value = node.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
