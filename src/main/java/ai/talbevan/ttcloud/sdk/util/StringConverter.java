package ai.talbevan.ttcloud.sdk.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Gson adapter for String fields in both directions.
 */
public class StringConverter implements JsonSerializer<String>, JsonDeserializer<String> {


    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Numbers and booleans in the JSON come back as their text form, for example 12 becomes
        // "12".
        return json.getAsJsonPrimitive().getAsString();
    }


    @Override
    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
         // Null fields are written as "" rather than JSON null, so readers always see a string.
         if(src== null){
            return new JsonPrimitive("");
        }
        return new JsonPrimitive(src.toString());
    }

}
