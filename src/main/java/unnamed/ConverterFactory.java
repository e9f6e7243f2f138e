/*
 * Builds Retrofit's Gson converter with a naming strategy that reads each field's @JsonField at
 * runtime, so a model field can map to a JSON key unlike its Java name.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson converter for Retrofit whose field names come from @JsonField, else the field's own name.
 */
public final class ConverterFactory {

    private ConverterFactory() {
    }

    public static GsonConverterFactory create() {
        Gson gson = new GsonBuilder()
                .setFieldNamingStrategy(field -> {
                    JsonField jsonField = field.getAnnotation(JsonField.class);
                    // A field without the annotation keeps its Java name. For example,
                    // @JsonField(name = "release_date") on releaseDate reads that key, while an
                    // unannotated title reads "title".
                    return jsonField != null ? jsonField.name() : field.getName();
                })
                .create();
        return GsonConverterFactory.create(gson);
    }
}
