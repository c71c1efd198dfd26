package converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** Room converter for a POI's services: the list is stored as a JSON array of strings. */
public class StringListConverter {
    private final Gson gson = new Gson();

    @TypeConverter
    public String fromList(List<String> list) {
        return gson.toJson(list == null ? new ArrayList<String>() : list);
    }

    @TypeConverter
    public List<String> toList(String value) {
        if (value == null || value.isEmpty()) {
            return new ArrayList<String>();
        }
        return gson.fromJson(value, new TypeToken<List<String>>() { }.getType());
    }
}
