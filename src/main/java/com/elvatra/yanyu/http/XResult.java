package com.elvatra.yanyu.http;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Envelope {code, msg, data} of a server response with data as one object. As in XResultNoData,
 * code 0 means success and malformed JSON reads as code -1.
 */
public class XResult<T> {

    /**
     * Maps the backend's JSON onto entity fields by name, private ones too; unknown names are
     * skipped.
     */
    public static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);

    public int code;
    public String msg;
    public T data;

    public static <T> XResult<T> fromJson(String json, Class<T> clazz) {
        // Passes the raw envelope class with clazz as its one type argument, so data is read as
        // clazz rather than as a map.
        XResult<T> result = read(json, XResult.class, clazz);
        // fromJson never returns null. Malformed JSON becomes code -1 with a fixed message.
        if (result == null) {
            result = new XResult<>();
            result.code = -1;
            result.msg = "获取数据失败";
        }
        return result;
    }

    /**
     * Reads json as the envelope type with its data typed by clazz; null when the JSON is
     * malformed.
     */
    static <R> R read(String json, Class<?> envelope, Class<?> clazz) {
        try {
            return MAPPER.readValue(json, MAPPER.getTypeFactory().constructParametricType(envelope, clazz));
        } catch (IOException | IllegalArgumentException e) {
            // The failure is only printed. The caller sees it as code -1.
            e.printStackTrace();
            return null;
        }
    }
}
